/*
 * Runs an applet game on one animation thread that, each frame, reads input, calls the hook for
 * the current mode, paints off screen, repaints and then sleeps for the rest of WAIT_TIME. The AWT
 * listener methods only record mouse position, clicks and one boolean per mapped key, and the loop
 * reads that state through handleKeyboard and the getKey and getMouse accessors. Each mode change
 * (startTitle, startGame, gameOver and the rest) sets mode and clears the input state at the same
 * time. The run hooks and paintOffscreen are empty here, so a subclass supplies the screens, while
 * start and stop control the thread through the animation field.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;

public class GameApp extends Applet
	implements Runnable,
	MouseListener,
	MouseMotionListener,
	KeyListener
{

	/**
	 * スレッド
	 */
	private volatile Thread animation = null;

	/**
	 * オフスクリーンのグラフィックス
	 */
	protected Graphics offscreen;

	/**
	 * mode[0]……タイトル
	 * mode[5]……メイン
	 * mode[9]……エンディング
	 */
	protected int mode = MODE_READY;

	/**
	 * The switch in run has a case for every mode except MODE_READY, so while mode is MODE_READY a
	 * frame only handles keys and paints.
	 */
	protected static final int MODE_READY = -1;
	protected static final int MODE_TITLE = 0;
	protected static final int MODE_GAME = 5;
	protected static final int MODE_ENDING = 9;
	protected static final int MODE_STAGE_START = 10;
	protected static final int MODE_STAGE_END = 11;
	protected static final int MODE_ENTRY = 20;
	protected static final int MODE_GAMEOVER = 99;
	
	/**
	 * 画面停止中はtrue
	 */
	protected boolean pause = false;

	/**
	 * Soundが動作していればtrue
	 */
	protected boolean soundOn = false;

	/**
	 * 1ループの待ち時間
	 */
	protected long WAIT_TIME;

	/**
	 * デバッグ用のオプションなど、
	 * その他の処理をするか
	 */
	protected boolean debug;
	/**
	 * アプレットの大きさ
	 */
	public static int width;
	/**
	 * Static, so all instances share the size set by the latest init call.
	 */
	public static int height;

	/**
	 * 乗っ取りアプレットのインターフェイス
	 */
	protected InterEntryApp entryApp;

	/**
	 * マウスの座標
	 */
	protected int mouseX;
	protected int mouseY;

	/**
	 * パラメータを整数で取得する（取得できなければ既定値）
	 */
	protected int getIntParam(String name, int default_value) {
		// A missing parameter makes getParameter return null, and Integer.valueOf then throws, as
		// it does for text such as "12px"; in either case the default is returned.
		int val;
		String par = getParameter(name);
		try {
			val = Integer.valueOf(par).intValue();
		} catch (Exception e) {
			val = default_value;
		}
		return val;
	}

	/**
	 * アプレットの初期化
	 */
	public void init() {
		mode = MODE_READY;

		showStatus("NOW LOADING ...");

		width = this.getBounds().width;
		height = this.getBounds().height;

		removeAll();
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}

	/**
	 * タイトル画面を始める
	 */
	public void startTitle() {
		// Clearing mouse and key state on every mode change stops a click or held key on one
		// screen from acting on the next.
		mode = MODE_TITLE;
		initMouse();
		initKey();
	}

	/**
	 * ゲーム本編画面を始める
	 */
	public void startGame() {
		mode = MODE_GAME;
		initMouse();
		initKey();
	}

	/**
	 * ゲームを終える
	 */
	public void endGame() {
		mode = MODE_ENDING;
		initMouse();
		initKey();
	}

	/**
	 * エントリー時の処理をする
	 */
	public void startEntry() {
		mode = MODE_ENTRY;
		initMouse();
		initKey();
	}

	/**
	 * Runs only once: after a matching applet has been found, later calls return at once and do
	 * not pass the new name length or rank on.
	 */
	protected void serchEntryApp(
		String appname,
		String str,
		int nameLen,
		int lank,
		Color col,
		Font font,
		int font_height,
		boolean debug) {
		//	既にインターフェイスが読み込まれている場合は何もしない
		if (entryApp != null) {
			return;
		}

		//	指定した名前のアプレットがインターフェイスを実装していれば取得する
		Applet app = getAppletContext().getApplet(appname);
		// An applet that exists but does not implement InterEntryApp is ignored, which leaves
		// entryApp null so that a later call searches again.
		if (app != null && (app instanceof InterEntryApp))
			entryApp = (InterEntryApp) app;

		//	インターフェイスを取得できたら初期化する
		if (entryApp != null)
			entryApp.init(str, nameLen, lank, col, font, font_height, debug);
	}

	/**
	 * ゲームスタート
	 */
	public void startStage() {
		mode = MODE_STAGE_START;
		initMouse();
		initKey();
	}

	/**
	 * ゲームクリア
	 */
	public void endStage() {
		mode = MODE_STAGE_END;
		initMouse();
		initKey();
	}

	/**
	 * ゲームオーバー
	 */
	public void gameOver() {
		mode = MODE_GAMEOVER;
		initMouse();
		initKey();
	}

	/**
	 * マウスクリックのリスナー
	 */
	protected boolean flgClick = false;
	private boolean mouseDown = false;
	protected int clickX;
	protected int clickY;

	/**
	 * The listener methods are synchronized on the applet; in this class only initMouse clears
	 * flgClick, so one click stays visible to every later frame until the next mode change.
	 */
	public synchronized void mouseClicked(MouseEvent ev) {
		flgClick = true;
		clickX = ev.getX();
		clickY = ev.getY();
	}
	public synchronized void mouseEntered(MouseEvent ev) {
	}
	public synchronized void mouseExited(MouseEvent ev) {
	}

	public synchronized void mousePressed(MouseEvent ev) {
		mouseDown = true;
		mouseX = ev.getX();
		mouseY = ev.getY();
	}

	public synchronized void mouseReleased(MouseEvent ev) {
		mouseDown = false;

		mouseX = ev.getX();
		mouseY = ev.getY();
	}

	public synchronized void mouseMoved(MouseEvent ev) {
		mouseX = ev.getX();
		mouseY = ev.getY();
	}
	public synchronized void mouseDragged(MouseEvent ev) {
		// A drag still moves the pointer, so position tracking continues while a button is held.
		mouseMoved(ev);
	}

	public void initMouse() {
		flgClick = false;
		mouseDown = false;
	}

	public int getMouseX() {
		return mouseX;
	}

	public int getMouseY() {
		return mouseY;
	}

	public boolean getMouseClick() {
		return flgClick;
	}

	public boolean getMouseDown() {
		return mouseDown;
	}

	/**
	 * キーボードのリスナー
	 */
	public synchronized void keyPressed(KeyEvent ev) {
		keyboardEvent(ev.getKeyCode(), true);
	}

	public synchronized void keyReleased(KeyEvent ev) {
		keyboardEvent(ev.getKeyCode(), false);
	}

	public synchronized void keyTyped(KeyEvent ev) {
	}

	/**
	 * キーの押下状態
	 */
	protected boolean key[] = new boolean[SUU_KEY];
	/**
	 * The length of key[]; indices 0 to 21 are used by keyboardEvent.
	 */
	private static final int SUU_KEY = 0x16;
	/**
	 * Hold each key's state from the previous handleKeyboard call, so that handleKeyboard can
	 * detect a release.
	 */
	private boolean svKeyPause;
	private boolean svKeySound;

	private void initKey() {
		for (int i = 0; i < SUU_KEY; i++)
			key[i] = false;

		svKeyPause = false;
		svKeySound = false;
	}

	/**
	 * Maps a key code to a slot: 0 E, 1 C, 2 S, 3 P, 4 to 7 the arrows, 8 to 11 numeric keypad 8,
	 * 6, 2, 4, 12 space, 13 Z, 14 to 17 I, L, M, J, 18 Enter, 19 G, 20 Y, 21 N. Directions run in
	 * up, right, down, left order; other codes change nothing.
	 */
	protected void keyboardEvent(int code, boolean fg) {
		switch (code) {
			case KeyEvent.VK_SPACE :
				key[12] = fg;
				break;
			case KeyEvent.VK_Z :
				key[13] = fg;
				break;
			case KeyEvent.VK_P :
				key[3] = fg;
				break;
			case KeyEvent.VK_S :
				key[2] = fg;
				break;
			case KeyEvent.VK_C :
				key[1] = fg;
				break;
			case KeyEvent.VK_E :
				key[0] = fg;
				break;
			case KeyEvent.VK_ENTER :
				key[18] = fg;
				break;

			case KeyEvent.VK_I :
				key[14] = fg;
				break;
			case KeyEvent.VK_L :
				key[15] = fg;
				break;
			case KeyEvent.VK_M :
				key[16] = fg;
				break;
			case KeyEvent.VK_J :
				key[17] = fg;
				break;
			case KeyEvent.VK_N :
				key[21] = fg;
				break;
			case KeyEvent.VK_Y :
				key[20] = fg;
				break;
			case KeyEvent.VK_G :
				key[19] = fg;
				break;

			case KeyEvent.VK_UP :
				key[4] = fg;
				break;
			case KeyEvent.VK_RIGHT :
				key[5] = fg;
				break;
			case KeyEvent.VK_DOWN :
				key[6] = fg;
				break;
			case KeyEvent.VK_LEFT :
				key[7] = fg;
				break;

			case KeyEvent.VK_NUMPAD8 :
				key[8] = fg;
				break;
			case KeyEvent.VK_NUMPAD6 :
				key[9] = fg;
				break;
			case KeyEvent.VK_NUMPAD2 :
				key[10] = fg;
				break;
			case KeyEvent.VK_NUMPAD4 :
				key[11] = fg;
				break;
		}
	}

	protected boolean getKeyTrigger() {
		// Space, Z and Enter all count as the trigger.
		return key[12] | key[13] | key[18];
	}

	protected boolean getKeyUp() {
		// Each direction is true when its arrow, its keypad key or its I, L, M or J key is down;
		// for up those are slots 4, 8 and 14.
		return key[4] | key[8] | key[14];
	}

	protected boolean getKeyRight() {
		return key[5] | key[9] | key[15];
	}

	protected boolean getKeyDown() {
		return key[6] | key[10] | key[16];
	}

	protected boolean getKeyLeft() {
		return key[7] | key[11] | key[17];
	}

	/**
	 * キー処理
	 */
	protected void handleKeyboard() {
		// The toggle fires on release, in the frame where S was down on the last call and is up
		// now, so holding S does not repeat it.
		if (key[2] == false && svKeySound == true) {
			if (soundOn) {
				setSound(false);
				soundStop();
			} else
				setSound(true);
		}
		svKeySound = key[2];

		switch (mode) {
			case MODE_GAME :
				// E while paused goes back to the title; startTitle runs initKey, which clears
				// svKeyPause, so it is not saved in this branch.
				if (key[0] && pause) {
					pauseOff();
					startTitle();
				} else {
					// P toggles pause on release with the same edge test as S, and only in
					// MODE_GAME.
					if (key[3] == false
						&& svKeyPause == true)
						if (pause)
							pauseOff();
						else
							pauseOn();
					svKeyPause = key[3];
				}
		}
	}

	/**
	 * ポーズ状態にする
	 */
	protected void pauseOn() {
		pause = true;
	}

	/**
	 * ポーズ状態を解除する
	 */
	protected void pauseOff() {
		pause = false;
	}

	/**
	 * 画面を消去せずに描画する
	 */
	public void update(Graphics g) {
		// Calls paint directly instead of the default Component.update, which clears the area
		// first.
		paint(g);
	}

	/**
	 * メインループ
	 */
	public void run() {
		repaint();
		// runMaeshori runs once on the loop thread, before the title mode starts.
		runMaeshori();
		startTitle();
		// stop() sets animation to null, or start() replaces it, which ends this loop after the current frame.
		while (animation == Thread.currentThread()) {
			long startTime = new Date().getTime();

			handleKeyboard();

			switch (mode) {
				case MODE_TITLE :
					runTitle();
					break;
				case MODE_GAME :
					runGame();
					break;
				case MODE_ENDING :
					runEnding();
					break;
				case MODE_STAGE_START :
					runStageStart();
					break;
				case MODE_GAMEOVER :
					runGameOver();
					break;
				case MODE_STAGE_END :
					runStageEnd();
					break;
				case MODE_ENTRY :
					runEntry();
					break;
			} //<-switch
			paintOffscreen();
			repaint();
			pathTime = new Date().getTime() - startTime;

			//	1ループの処理時間を差し引いて待つ
			try {
				// Sleeps for what is left of the frame budget: with WAIT_TIME 30 and pathTime 12
				// it sleeps 18 ms. A 45 ms frame would give a negative value, which Thread.sleep
				// rejects by throwing, so it is clamped to 0.
				long sleepTime = WAIT_TIME - pathTime;
				if (sleepTime <= 0)
					sleepTime = 0;

				Thread.sleep(sleepTime);
			} catch (Exception e) {
				System.out.println("Game: Thread Sleep Error ");
				break;
			}

		}
	}

	/**
	 * スレッドの動作を開始
	 */
	public void start() {
		if (animation != null)
			return;

		animation = new Thread(this);

		if (animation != null) {
			animation.start();
		} else
			System.out.println("Out of memory error");
	}

	/**
	 * スレッドの動作を停止
	 */
	public void stop() {
		if (animation != null)
			animation = null;
	}

	/**
	 * メインルーチン
	 */
	protected void runMaeshori() {
	}
	/**
	 * run calls the hook that matches mode each frame; all of them are empty here, so a subclass
	 * overrides the ones its screens need.
	 */
	protected void runGame() {
	}
	protected void runTitle() {
	}
	protected void runEnding() {
	}
	protected void runGameOver() {
	}
	protected void runStageStart() {
	}
	protected void runStageEnd() {
	}
	protected void runEntry() {
	}

	/**
	 * オフスクリーンのグラフィックスに描画
	 */
	protected synchronized void paintOffscreen() {
	}

	/**
	 * サウンドを停止
	 */
	public void soundStop() {
	}

	/**
	 * サウンドのＯＮ／ＯＦＦ
	 */
	protected void setSound(boolean new_soundOn) {
		// Here soundOn ends false for either argument, so the S toggle in handleKeyboard can turn
		// sound on only through an override of this method.
		soundOn = false;
	}

	/**
	 * デバッグ用
	 */
	protected void initDebug() {
		// minFrame starts at 1000 so that the first measured rate replaces it.
		dbgFrame = 0.0;
		maxFrame = 0.0;
		minFrame = 1000.0;
		avgFrame = 0.0;
		suuFrame = 0;
		sumFrame = 0L;
		debugKey = " ";
	}
	/**
	 * デバッグ用
	 */
	protected void updateDebug() {
		// pathTime is in whole milliseconds and the division is on longs: a 20 ms frame gives 50.0
		// and a 30 ms frame gives 33.0, while 0 ms counts as 1000 so there is no division by zero.
		if (pathTime > 0)
			dbgFrame = 1000 / pathTime;
		else
			dbgFrame = 1000.0;

		// Because of the else-if, a frame that lowers minFrame is not also checked against
		// maxFrame, so the first frame sets only minFrame.
		if (minFrame > dbgFrame)
			minFrame = dbgFrame;
		else if (maxFrame < dbgFrame)
			maxFrame = dbgFrame;

		suuFrame++;
		sumFrame = (long) (sumFrame + dbgFrame);
		// Divides the long sum by an int count, so avgFrame is always a whole number stored as a
		// double.
		avgFrame = sumFrame / suuFrame;

		//	押されているキーの番号を並べる
		debugKey = " ";
		// Lists the slots that are held down, for example " 4 12 " while up-arrow and space are
		// held.
		for (int i = 0; i < SUU_KEY; i++)
			if (key[i])
				debugKey = debugKey + i + " ";
	}
	/**
	 * デバッグ用
	 */
	protected void paintDebug(
		Graphics g,
		Color col,
		Font font,
		FontMetrics fm) {

		g.setColor(col);
		g.setFont(font);
		// Draws at x 16 with the baseline one font height above the bottom edge.
		g.drawString(debugKey, 16, height - fm.getHeight());
	}

	/*************************************************************************/

	private long pathTime;					// 経過時間
	private double dbgFrame;
	private double maxFrame;
	private double minFrame;
	private double avgFrame;
	private int suuFrame;
	private long sumFrame;
	private String debugKey;

}
