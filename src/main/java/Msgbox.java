/*
 * A box with a title, an optional rule under it, lines that each have their own font, and buttons.
 * init empties it and addLine and addButton fill arrays whose size is fixed at construction. start
 * measures everything and begins opening the box, and update grows it one step per frame up to
 * MAX_OPEN. paint draws the box at its current size and draws text only once the box is fully
 * open. updateEvent is polled each frame and returns the button chosen by mouse or keys, ignoring
 * all input until the box is open.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * メッセージボックス。題と行とボタンを持ち、開くと少しずつ大きくなる
 */
public class Msgbox {
	private Color colBack, colFore, colFrame;
	private Font font;
	private FontMetrics fm;
	private boolean frame;	// 枠を描くか
	private int toge;	// 下に出るポインタの大きさ（呼び出し側はすべて0で、描かない）

	private String title;
	private boolean line;	// 題の下に線を引くか
	private String[] lines;
	private Font[] lineFont;
	private FontMetrics[] lineFm;
	private int suuLine;
	private String[] buttons;
	private int suuButton;
	private int kitei;	// 開いたときに選ばれているボタン
	private int select;	// 選ばれているボタン

	private int cx, cy;	// 中心
	private int w, h;	// 大きさ
	private int buttonY;	// 最初のボタンの上端

	private boolean visible;
	private int cntOpen;	// 開いていく途中のカウンタ
	private static final int MAX_OPEN = 5;
	private static final int YOHAKU = 8;
	private static final int SEN = 6;	// 題の下の線の分の高さ

	// 開いたときに押されていたボタンやキーは、一度離すまで効かない
	private boolean hajime;
	private boolean hanasuMachi;
	private boolean svHoukou;
	private int svMx, svMy;

	/**
	 * コンストラクタ（max は行とボタンの数の上限）
	 */
	public Msgbox(Color colBack, Font font, FontMetrics fm, Color colFore, boolean frame, Color colFrame, int max) {
		this.colBack = colBack;
		this.font = font;
		this.fm = fm;
		this.colFore = colFore;
		this.frame = frame;
		this.colFrame = colFrame;
		// More than max addLine or addButton calls since the last init run past these arrays.
		lines = new String[max];
		lineFont = new Font[max];
		lineFm = new FontMetrics[max];
		buttons = new String[max];
		// Gives an empty title so that the measuring in start and the drawing in paint have a
		// string to work with.
		init("", false);
	}

	public void sizeToge(int size) {
		toge = size;
	}

	/**
	 * 空にして題を決める
	 */
	public void init(String title, boolean line) {
		this.title = title;
		this.line = line;
		suuLine = 0;
		suuButton = 0;
		kitei = 0;
	}

	public void addLine(String str) {
		addLine(str, font, fm);
	}

	public void addLine(String str, Font f, FontMetrics m) {
		lines[suuLine] = str;
		lineFont[suuLine] = f;
		lineFm[suuLine] = m;
		suuLine++;
	}

	public void addButton(String str, boolean selected) {
		if (selected) {
			// If several buttons are added as selected, the last one wins; if none is, kitei stays
			// at the 0 set by init.
			kitei = suuButton;
		}
		buttons[suuButton++] = str;
	}

	public void setPos(int x, int y) {
		cx = x;
		cy = y;
	}

	public void start() {
		start(true);
	}

	/**
	 * 表示を始める（grow がfalseなら初めから全部）
	 */
	public void start(boolean grow) {
		int haba = fm.stringWidth(title);
		// Example: font height 16, no rule, two lines of height 16 and two buttons give h = 16+16
		// = 32, then 64 after the lines, buttonY = 56, and h = 96 after the buttons.
		h = YOHAKU * 2 + fm.getHeight() + (line ? SEN : 0);
		for (int i = 0; i < suuLine; i++) {
			haba = Math.max(haba, lineFm[i].stringWidth(lines[i]));
			h += lineFm[i].getHeight();
		}
		// The bottom margin was counted at the start, so subtracting it gives the distance from
		// the box top to the first button.
		buttonY = h - YOHAKU;
		for (int i = 0; i < suuButton; i++) {
			haba = Math.max(haba, fm.stringWidth(buttons[i]));
			h += fm.getHeight();
		}
		w = haba + YOHAKU * 2;

		// Every opening starts again from the default button, whatever was selected last time.
		select = kitei;
		// With grow false the box is full size at once, so it draws its text and takes input from
		// the first frame.
		cntOpen = grow ? 0 : MAX_OPEN;
		hajime = true;
		visible = true;
	}

	public void stop() {
		setVisible(false);
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public void update() {
		if (visible && cntOpen < MAX_OPEN) {
			cntOpen++;
		}
	}

	/**
	 * 選ばれたボタンの番号を戻す（無ければ-1）。
	 * マスを重ねると選び、上・左で前、下・右で次、マスのボタンかトリガーで決める
	 */
	public int updateEvent(int mx, int my, boolean mouseDown, boolean up, boolean right, boolean down, boolean left, boolean trigger) {
		if (!visible || cntOpen < MAX_OPEN) {
			return -1;
		}
		boolean houkou = up || right || down || left;
		boolean osu = mouseDown || trigger;
		// On the first open frame the current state is taken as already seen: a trigger or mouse
		// button that is already down must be released first, a held direction does not step, and
		// a pointer that has not moved does not select.
		if (hajime) {
			hajime = false;
			hanasuMachi = osu;
			svHoukou = houkou;
			svMx = mx;
			svMy = my;
		}

		int on = getButton(mx, my);
		// The pointer changes the selection only when it has moved since the last frame, so a
		// pointer resting on a button does not undo a key step.
		if ((mx != svMx || my != svMy) && on >= 0) {
			select = on;
		}
		svMx = mx;
		svMy = my;

		// Steps once per press of a direction and stops at the first and last buttons.
		if (houkou && !svHoukou) {
			if ((up || left) && select > 0) {
				select--;
			} else if ((down || right) && select < suuButton - 1) {
				select++;
			}
		}
		svHoukou = houkou;

		// Stays set while the press is held; the frame on which it is released clears it and still
		// returns -1, so a new press is needed to choose.
		if (hanasuMachi) {
			hanasuMachi = osu;
			return -1;
		}
		// The trigger returns the selection wherever the pointer is, while a mouse press chooses
		// only the button under the pointer.
		if (trigger) {
			return select;
		}
		if (mouseDown && on >= 0) {
			return on;
		}
		return -1;
	}

	// (mx,my)にあるボタンの番号（無ければ-1）
	private int getButton(int mx, int my) {
		// Uses the full w and h, which are the size once open; updateEvent only calls this after
		// the box has opened.
		int x = cx - (w >> 1);
		int y = cy - (h >> 1) + buttonY;
		if (mx < x || mx >= x + w || my < y) {
			return -1;
		}
		// Example: font height 16 and my 20 pixels below the top of the first button give i = 1; a
		// point below the last button gives -1.
		int i = (my - y) / fm.getHeight();
		return (i < suuButton) ? i : -1;
	}

	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		// Example: cntOpen 2 of 5 with w 100 gives a 40 pixel wide box centred on cx.
		int ww = w * cntOpen / MAX_OPEN;
		int hh = h * cntOpen / MAX_OPEN;
		int x = cx - (ww >> 1);
		int y = cy - (hh >> 1);
		g.setColor(colBack);
		g.fillRect(x, y, ww, hh);
		if (frame) {
			g.setColor(colFrame);
			// The width and height minus 1 keep the outline on the filled area.
			g.drawRect(x, y, ww - 1, hh - 1);
		}
		if (cntOpen < MAX_OPEN) {
			return;
		}

		g.setColor(colFore);
		g.setFont(font);
		y += YOHAKU;
		g.drawString(title, cx - (fm.stringWidth(title) >> 1), y + fm.getAscent());
		y += fm.getHeight();
		if (line) {
			// The rule sits in the middle of the SEN band.
			g.drawLine(x + YOHAKU, y + (SEN >> 1), x + w - YOHAKU, y + (SEN >> 1));
			y += SEN;
		}
		for (int i = 0; i < suuLine; i++) {
			g.setFont(lineFont[i]);
			g.drawString(lines[i], cx - (lineFm[i].stringWidth(lines[i]) >> 1), y + lineFm[i].getAscent());
			y += lineFm[i].getHeight();
		}
		g.setFont(font);
		for (int i = 0; i < suuButton; i++) {
			if (i == select) {
				// The selected row is filled in the foreground colour and its text drawn in the
				// background colour; the next line restores the foreground colour for the
				// following rows.
				g.fillRect(x + YOHAKU, y, w - YOHAKU * 2, fm.getHeight());
				g.setColor(colBack);
			}
			g.drawString(buttons[i], cx - (fm.stringWidth(buttons[i]) >> 1), y + fm.getAscent());
			g.setColor(colFore);
			y += fm.getHeight();
		}
	}
}
