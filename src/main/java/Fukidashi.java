/*
 * A text balloon. init measures the string to size a box with a margin on every side, and setPos
 * places that box just above a point, kept inside an area. start shows the balloon. When it is
 * timed, update counts down once per call and then hides it. setPos uses the measured size, so
 * init has to run before it.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * 吹き出し
 */
public class Fukidashi {
	private Font font;
	private FontMetrics fm;
	private String str;
	private Color colFore, colBack;
	private int x, y, w, h;	// 左上と大きさ
	private boolean visible;
	private boolean timed;	// 時間で消えるか
	private int counter;	// 消えるまでの残り

	private static final int YOHAKU = 4;	// 文字のまわりの余白

	/**
	 * コンストラクタ
	 */
	public Fukidashi(Font font, FontMetrics fm) {
		this.font = font;
		this.fm = fm;
	}

	/**
	 * 文字と色を決める
	 */
	public void init(String str, Color colFore, Color colBack) {
		this.str = str;
		this.colFore = colFore;
		this.colBack = colBack;
		w = fm.stringWidth(str) + YOHAKU * 2;
		h = fm.getHeight() + YOHAKU * 2;
	}

	/**
	 * 表示を始める（timedならcount回のupdateで消える）
	 */
	public void start(boolean timed, int count) {
		this.timed = timed;
		counter = count;
		visible = true;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	/**
	 * (px,py)のすぐ上に置く。areaW×areaHの中に収める
	 */
	public void setPos(int px, int py, int areaW, int areaH) {
		// Example: w 60, px 10, areaW 200 gives min(140, -20) = -20, and max(0, -20) puts the box
		// at x 0, against the left edge.
		x = Math.max(0, Math.min(areaW - w, px - (w >> 1)));
		y = Math.max(0, Math.min(areaH - h, py - h));
	}

	public void update() {
		// The counter only falls while the balloon is visible and timed; a count of 1, 0 or less
		// hides it on the first update.
		if (visible && timed && --counter <= 0) {
			visible = false;
		}
	}

	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		g.setColor(colBack);
		g.fillRoundRect(x, y, w, h, 10, 10);
		g.setColor(colFore);
		g.drawRoundRect(x, y, w, h, 10, 10);
		g.setFont(font);
		g.drawString(str, x + YOHAKU, y + YOHAKU + fm.getAscent());
	}
}
