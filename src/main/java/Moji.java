/*
 * Lays out one string inside a rectangle: it measures the text with the FontMetrics, places it
 * left, right or centred, and can fill or outline the text area or the whole box behind it. y is
 * kept as the baseline that drawString needs, and getY and setY convert to and from the top of the
 * text through chouseiHeight.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Moji {
	protected String str;
	protected Color col;
	protected Font font;
	protected FontMetrics fm;

	protected int strWidth; //文字列の幅、高さ
	protected int strHeight;
	//	文字列上端からベースラインまでの調整値（フォントの高さの約80％）
	protected int chouseiHeight;

	protected int chouseiHeight2;

	protected int x, y; //座標位置
	protected int left, top, width, height; //範囲のデータ

	public Moji() {
	}

	public Moji(Color col, Font font, FontMetrics fm, int width, int height) {
		// A box of this size at the 0,0 origin.
		init(null, col, font, fm, 0, 0, width, height);
	}

	public Moji(
		Color col,
		Font font,
		FontMetrics fm,
		int left,
		int top,
		int width,
		int height) {
		init(null, col, font, fm, left, top, width, height);
	}

	public void init(
		String str,
		Color col,
		Font font,
		FontMetrics fm,
		int width,
		int height) {
		init(str, col, font, fm, 0, 0, width, height);
	}

	public void init(
		String str,
		Color col,
		Font font,
		FontMetrics fm,
		int left,
		int top,
		int width,
		int height) {
		this.col = col;
		this.font = font;
		this.fm = fm;

		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;

		strHeight = this.fm.getHeight();
		// For a font height of 20 this gives 20*4/5+1 = 17, and chouseiHeight2 is 8.
		chouseiHeight = strHeight * 4 / 5 + 1;
		chouseiHeight2 = chouseiHeight >> 1;
		init(str);
		setCenterX();
		setCenterY();
	}

	public void init(String _str) {
		str = _str;

		// A null string leaves strWidth as it was, so after the constructors that pass null the
		// width stays 0 until init(String) gets text.
		if (str != null)
			strWidth = fm.stringWidth(str);
	}

	//長方形の中央に配置する場合は
	public void setCenterX() {
		// Shift binds more loosely than minus, so this takes half of (width - strWidth): left 10,
		// width 100 and a text 40 wide give x = 10 + 30 = 40.
		x = left + (width - strWidth >> 1);
	}

	//枠の左上に配置する場合は
	public void setLeftX() {
		x = left;
	}

	//枠の右端に配置する場合は
	public void setRightX() {
		x = left + width - strWidth;
	}

	//枠の右端から指定文字列の幅だけ空けて配置する場合は
	public void setRightX(String cpyFrom) {
		// Also moves the text left of the right edge by the width of cpyFrom.
		x = left + width - strWidth - fm.stringWidth(cpyFrom);
	}

	public void setCenterY() {
		// Centres the text box vertically, then adds chouseiHeight to turn its top into a
		// baseline: top 0, box height 40 and font height 20 give 10 + 17 = 27.
		y = top + (height - strHeight >> 1) + chouseiHeight;
	}

	public void setX(int _x) {
		x = _x;
	}

	public void setY(int _y) {
		y = _y + chouseiHeight;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y - chouseiHeight;
	}

	public int getTrueY() {
		return y;
	}

	public int getWidth() {
		return strWidth;
	}

	public int getHeight() {
		return strHeight;
	}

	public void setColor(Color _col) {
		col = _col;
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(col);

		g.drawString(str, x, y);
	}

	/**
	* 文字列の周辺どんぴしゃで
	* 縁を描画する
	*/
	public void paintBack(Graphics g, Color _col) {
		g.setColor(_col);
		g.fillRect(x, y - chouseiHeight, strWidth, strHeight);
	}

	/**
	* 文字列の周辺どんぴしゃで
	* 縁を描画する
	*/
	public void paintRoundBack(
		Graphics g,
		Color _col,
		int arcwidth,
		int archeight) {
		g.setColor(_col);
		// The filled area starts chouseiHeight2 above the top of the text and is taller by the
		// same amount.
		g.fillRoundRect(
			x,
			y - chouseiHeight - chouseiHeight2,
			strWidth,
			strHeight + chouseiHeight2,
			arcwidth,
			archeight);
	}

	/**
	 * 枠どんぴしゃで縁を描画する
	 */
	public void paintBackAll(Graphics g, Color _col) {
		g.setColor(_col);
		g.fillRect(left, top, width, height);
	}

	/**
	 * 枠どんぴしゃで縁を描画する
	 */
	public void paintRoundBackAll(
		Graphics g,
		Color _col,
		int arcwidth,
		int archeight) {
		g.setColor(_col);
		g.fillRoundRect(left, top, width, height, arcwidth, archeight);
	}

	public void drawRoundBackAll(Graphics g, int arcwidth, int archeight) {
		g.drawRoundRect(left, top, width, height, arcwidth, archeight);
	}

	public void paint3DRoundBackAll(
		Graphics g,
		Color centorc,
		Color dwc,
		Color upc,
		int arcwidth,
		int archeight) {
		g.setColor(dwc);
		// Draws two outlines one pixel apart: dwc up and to the left, then upc at left, top, which
		// is drawn second and so covers the overlap.
		g.drawRoundRect(left - 1, top - 1, width + 1, height + 1, arcwidth, archeight);
		g.setColor(upc);
		g.drawRoundRect(left, top, width + 1, height + 1, arcwidth, archeight);
	}

}
