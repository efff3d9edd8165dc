/*
 * Keeps a 2D affine matrix. Each setHenkan call is applied after what is already there, so the
 * order of the calls is the order of the transforms. henkan then maps every point of one polygon
 * into another polygon.
 */
import java.awt.Polygon;

/**
 * 2次元の変換行列。
 * x' = a*x + b*y + tx,  y' = c*x + d*y + ty
 * setHenkan* は、それまでの変換のあとに掛ける
 */
public class MatrixPolygon {
	private double a, b, c, d, tx, ty;

	public MatrixPolygon() {
		initMatrix();
	}

	/**
	 * 単位行列にする
	 */
	public void initMatrix() {
		a = 1; b = 0; tx = 0;
		c = 0; d = 1; ty = 0;
	}

	/**
	 * 拡大縮小
	 */
	public void setHenkanSize(double sx, double sy) {
		// The translation row is scaled too, so an earlier shift grows with it: setHenkanPos(10,0)
		// followed by setHenkanSize(2,2) sends the origin to (20,0).
		a *= sx; b *= sx; tx *= sx;
		c *= sy; d *= sy; ty *= sy;
	}

	/**
	 * 回転（Yが下向きなので、負の角度で左回り）
	 */
	public void setHenkanAngle(double angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		// Temporaries are needed because the new c, d and ty are computed from the old a, b and
		// tx.
		double a2 = cos*a - sin*c, b2 = cos*b - sin*d, tx2 = cos*tx - sin*ty;
		c = sin*a + cos*c;
		d = sin*b + cos*d;
		ty = sin*tx + cos*ty;
		a = a2; b = b2; tx = tx2;
	}

	/**
	 * 平行移動
	 */
	public void setHenkanPos(double x, double y) {
		tx += x;
		ty += y;
	}

	public double henkanX(double x, double y) {
		return a*x + b*y + tx;
	}

	public double henkanY(double x, double y) {
		return c*x + d*y + ty;
	}

	/**
	 * src の各点を変換して dst に書き込む
	 */
	public void henkan(Polygon src, Polygon dst) {
		for (int i = 0; i < src.npoints; i++) {
			// The casts truncate toward zero, so -0.7 becomes 0. dst needs at least src.npoints
			// slots.
			dst.xpoints[i] = (int) henkanX(src.xpoints[i], src.ypoints[i]);
			dst.ypoints[i] = (int) henkanY(src.xpoints[i], src.ypoints[i]);
		}
		// Clears the cached bounds of dst, which are stale after its arrays were written directly.
		dst.invalidate();
	}
}
