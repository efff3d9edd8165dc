/*
 * Draws a polygon model in one colour, filled or outlined, after passing it through a
 * MatrixPolygon. Position, angle and size are set on the matrix, update writes the result into
 * paintPoly, and paint draws paintPoly, so changes show only after update.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class PolyChar {

	/**
	 * ポリゴン本体
	 */
	private Polygon model;
	private Polygon paintPoly;

	/**
	 * 色
	 */
	private Color col;
	private boolean fill;

	/**
	 * 行列
	 */
	private MatrixPolygon mat;

	/**
	 * コンストラクタ
	 */
	public PolyChar(Polygon _model, Color _col, boolean _fill) {
		mat = new MatrixPolygon();
		model = _model;
		col = _col;
		fill = _fill;

		// paintPoly is given the same number of points as the model and is allocated only once,
		// here.
		paintPoly =
			new Polygon(new int[model.npoints], new int[model.npoints], model.npoints);
	}

	/**
	 * 行列の初期化
	 */
	public void init() {
		mat.initMatrix();
	}

	/**
	 * 行列の座標原点
	 */
	public void setPos(int x, int y) {
		mat.setHenkanPos(x, y);
	}

	/**
	 * 行列の回転
	 */
	public void setAngle(double angle) {
		mat.setHenkanAngle(angle);
	}

	/**
	 * 行列の大きさ
	 */
	public void setSize(double sx, double sy) {
		mat.setHenkanSize(sx, sy);
	}

	/**
	 * 行列の更新
	 */
	public void update() {
		//行列*モデル=描画用ポリゴン
		mat.henkan(model, paintPoly);
	}

	/**
	 * 絵描き
	 */
	public void paint(Graphics g) {
		g.setColor(col);
		if (fill)
			g.fillPolygon(paintPoly);
		else
			g.drawPolygon(paintPoly);
	}

}
