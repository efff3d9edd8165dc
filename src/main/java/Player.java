/*
 * Controls the player as a state machine on top of Actor, with normal, miss, zizou, balloon and
 * goal modes. Collisions with floor items arrive through the atari hooks, which change the floor
 * cell, start effects from main.actMan, add score, play a sound and switch mode. Each frame,
 * moving advances the current mode; miss and goal end by stopping the player and telling main to
 * restart or finish the stage. A speech bubble shows the message for the mode in the language
 * main.getLang selects.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * プレイヤー
 */
public class Player extends Actor {
	private static final int POINT_LEAF = 30;
	private Game main;
	private ImageChar images;
	private boolean clear; //ステージをクリアしたフラグ

	private MojiChar mojiChar;
	private GradColor gcol_moji = new GradColor(Color.red, Color.white);

	private int nx;
	private int ny;
	private int nx2;
	private int ny2;

	private static final int MAX_YSPEED = 12;
	private int Yspeed;

	private int movingMode;
	private static final int MODE_NORMAL = 0;
	private static final int MODE_MISS = 1;
	private static final int MODE_ZIZOU = 2;
	private static final int MODE_GOAL = 3;
	private static final int MODE_BALLOON = 4;

	private Fukidashi fuki;
	private static final int MAX_CNT_FUKI = 50;
	private static final int MAX_COUNT = 30;

	//	日本語、英語のメッセージ
	private static final String[] STR_GO = { " スタートたぬ ", " Let's go! "};

	private static final String[] STR_GOAL =
		{ " クリアたぬ♪ ", " Clear! "};
	private static final String[] STR_MISS =
		{ " ミスったぬ～ ", " Ouch! "};

	private static final String[] STR_ZZZ =
		{" ねむいたぬ・・・ ", " ZZZ... "};

	private int ctrZZZ;
	private static final int MAX_ZZZ = 200;

	public Player(ImageChar images, Floor floor, Game main) {
		super(floor);
		this.main = main;
		this.images = images;
		// The sizes are copied once, so they hold whatever SetWidthHeight had measured when the
		// player was constructed.
		nx = this.images.getWidth();
		ny = this.images.getHeight();
		nx2 = this.images.getWidth2();
		ny2 = this.images.getHeight2();
		fuki = new Fukidashi(Game.mediumFont, Game.mediumFm);
		mojiChar = new MojiChar(POINT_LEAF);
	}

	public void init(int _x, int _y) {
		super.init(_x, _y);

		clear = false;
		setModeNormal();
		// main.getLang() indexes message arrays that have two entries each, so it must return 0 or
		// 1.
		fuki.init(STR_GO[main.getLang()], Color.white, Color.black);
		mojiChar.stop();
	}

	public void start() {
		super.start();
		fuki.start(true, MAX_CNT_FUKI);
		ctrZZZ = 0;
	}

	public void stopFukidashi() {
		fuki.setVisible(false);
	}

	public void giveup() {
		setModeMiss();
	}

	public void paint(Graphics g) {
		if (isEnabled() == false)
			return;

		g.drawImage(images.getImage(), paintX - nx2, paintY - ny2, main);

		// In goal mode the bubble keeps the position that setModeGoal gave it, because the player
		// has been moved to x = -nx.
		if (movingMode != MODE_GOAL)
			fuki.setPos(paintX, paintY - ny, Game.width, Game.height);
		fuki.paint(g);
		fuki.update();

		mojiChar.paint(g);

	}

	public boolean isChecked() {
		return (movingMode != MODE_MISS && movingMode != MODE_GOAL);
	}

	/**
	 * 他オブジェクトとの衝突
	 */
	public void atari() {
		setModeMiss();
	}
	public void atariOther(Actor obj) {
		if (isModeZizou()) {
			// In zizou mode a presser acts as a wall, an object whose getRakka is true gets
			// pressed, and anything else is a miss; in other modes the outcome is a wall for a
			// presser and a miss otherwise.
			if (obj.isPresser())
				atariKabe();
			else if (obj.getRakka())
				obj.startPress();
			else
				atari();
		} else if (obj.isPresser())
			atariKabe();
		else
			atari();
	}

	public boolean isModeZizou() {
		return movingMode == MODE_ZIZOU;
	}

	public boolean isModeMiss() {
		return movingMode == MODE_MISS;
	}

	public void startPress() {
		atari();
	}

	public boolean isPresser() {
		return isModeZizou();
	}

	protected void startMove() {
		super.startMove();
	// setIndex picks table position 3, not image 3.
	if( movingMode == MODE_NORMAL )
		images.setIndex(3);
	}

	protected void endMove() {
		super.endMove();
		if (movingMode == MODE_NORMAL)
			images.setIndex(0);
	}

	public void moving(ActorManager actMan) {
		switch (movingMode) {
			case MODE_MISS :
				// setModeMiss makes Yspeed negative, so the player first rises and then falls 1
				// faster each frame up to 12; an ny of 32 gives ny2 16 and a starting speed of -4.
				addY(Yspeed);
				if (Yspeed < MAX_YSPEED)
					Yspeed++;
				if (getY() > Game.height)
					fuki.setVisible(false);
				// The bubble hides once the player passes the bottom edge; one player height
				// further down, the player stops, main.decLeft runs and the stage restarts.
				if (getY() > Game.height + ny) {
					stop();

					main.decLeft();
					main.startStage();
				}
				break;
			case MODE_GOAL :
				// Stays in goal mode until floor.updateGoal returns true, then ends the stage.
				if (floor.updateGoal()) {
					stop();
					main.endStage();
				}
				break;
			default :
				super.moving(actMan);
				if (isMoving()){
					images.update();
		}
				break;
		}
	}

	protected boolean atariGoal() {
		setModeGoal();
		main.soundPlay(0);
		return true;
	}

	protected boolean atariLeaf() {
		ShineManager ss = (ShineManager) main.actMan.getStartItem(Game.KIND_SHINE);
		if (ss != null) {
			ss.init(getFloorX(), getFloorY());
			ss.start();
		}

		// Setting the cell's kind to 0 replaces the leaf there, and the floor's leaf count drops
		// by one.
		floor.setKind(0, getFloorX(), getFloorY());
		floor.decSuuLeaf();

		main.addScore(POINT_LEAF);

		main.soundPlay(0);
		return true;
	}

	protected boolean atariZizou() {
		Smoke s = (Smoke) main.actMan.getStartItem(Game.KIND_SMOKE);
		if (s != null) {
			//	0:お地蔵の煙, 1:風船の煙
			s.init(getFloorX(), getFloorY(), 0);
			s.start();
		}

		floor.setKind(0, getFloorX(), getFloorY());
		setModeZizou();

		main.soundPlay(0);

		return true;
	}

	protected boolean atariBalloon() {
		Smoke s = (Smoke) main.actMan.getStartItem(Game.KIND_SMOKE);
		if (s != null) {
			//	0:お地蔵の煙, 1:風船の煙
			s.init(getFloorX(), getFloorY(), 1);
			s.start();
		}

		floor.setKind(0, getFloorX(), getFloorY());
		setModeBalloon();

		main.soundPlay(0);
		// Unlike the other atari hooks this returns false, and the value goes back to Actor's
		// caller.
		return false;
	}

	private void setModeNormal() {
		images.setImage(0);
		setRakka(true);
		movingMode = MODE_NORMAL;
	}

	private void setModeMiss() {
		images.setImage(2);
		// A negative starting speed makes a miss begin with an upward hop; startMove runs after
		// movingMode is already MODE_MISS, so the override does not switch to the walking frame.
		Yspeed = -(ny2 >> 2);
		movingMode = MODE_MISS;

		startMove();
		main.soundPlay(1);
		fuki.init(STR_MISS[main.getLang()], Color.white, Color.black);
		fuki.start(true, MAX_CNT_FUKI);
	}

	private void setModeGoal() {
		movingMode = MODE_GOAL;

		fuki.init(STR_GOAL[main.getLang()], Color.white, Color.black);
		fuki.start(true, MAX_CNT_FUKI);
		fuki.setPos(paintX, paintY - ny2, Game.width, Game.height);

		// The bubble is placed before the player moves to x = -nx, so it appears where the goal
		// was reached.
		setX(-nx);
	}

	private void setModeZizou() {
		images.setImage(3);
		setRakka(true);
		movingMode = MODE_ZIZOU;
	}

	private void setModeBalloon() {
		images.setImage(4);
		setRakka(false);
		movingMode = MODE_BALLOON;
	}

}
