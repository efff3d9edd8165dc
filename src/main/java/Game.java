/*
 * An applet game in which a grid-based floor is rotated left or right and the actors then move on
 * it, with stages, lives, bonuses and a score strip. init builds the fonts, the score strip, the
 * message boxes and the arrow polygons. runMaeshori loads the images and then creates the floor,
 * the title and every actor, registering them with actMan. The mode field selects which run* step
 * and which branch of paintOffscreen acts each frame; inside MODE_GAME, modeGame cycles from wait
 * to rotate to move. The score strip is a separate offscreen image that only the set* methods
 * redraw, and paint composites it above the playfield buffer.
 */
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;

public class Game extends GameApp implements ActionListener{

	///////////////////////////////////////////////////
	//パラメータ関係
	private int DATA_SIZE;
	/**
	 * Read from the "score" parameter, default 0; runEnding and runGameOver open the ranking entry
	 * when score >= this value, so with the default any non-negative score leads to entry.
	 */
	private int LIMIT_ENTRY_SCORE;

	///////////////////////////////////////////////////
	//イメージ関係
	private MediaTracker mt = null;
	/**
	 * Index into every two-element string table (0 Japanese, 1 English, per the comment in init);
	 * any other value makes the first table lookup throw ArrayIndexOutOfBoundsException.
	 */
	public int lang;
	/**
	 * Picks the stage file name in setCharas (nanido 2 gives "stage2.bin") and is sent as the last
	 * entry parameter.
	 */
	public int nanido;
	/**
	 * paint draws offImage[imgIx], and init takes offscreen from the same slot with imgIx = 0, so
	 * the two must stay in step if imgIx is ever changed.
	 */
	private Image[] offImage = new Image[2];
	private int imgIx;
	/**
	 * The 50-pixel strip above the playfield; it is not cleared per frame, so each value box is
	 * erased and redrawn only when its setter runs.
	 */
	private Image scoreOffImage;
	private Graphics scoreOffscreen;
	public int scoreWidth, scoreHeight;
	/**
	 * Also the erase colour passed to each Moji's paintBack, so a value redrawn over its old text
	 * leaves no trace.
	 */
	private static final Color colScBack = new Color(160,255,160);
	private Moji moji_score, moji_hiscore, moji_left, moji_stage, moji_rate;
	private Moji moji_sound;
	static Color colBack = new Color(0,0,0);
	private static final Color COL_MOJI = Color.green;
	private static final Color COL_SUUJI = Color.red;

	///////////////////////////////////////////////////
	//ゲーム関係
	private int score;
	private int hi_score;
	private int left;
	/**
	 * Zero-based stage index: floor.init gets stageNo+1 and the strip shows stageNo+1; endGame
	 * sets it to -1.
	 */
	private int stageNo = 0;
	private int rate;
	/**
	 * Counted by continueGame up to 999 and reset only by startGame; reported in the entry
	 * parameters.
	 */
	private int cntContinue;
	/**
	 * Frame countdown for the end screens: 120 after all clear, 60 after a stage, MAX_CTRSTAGE
	 * after game over; a click or key press ends it early.
	 */
	private int ctrStage;
	private static final int MAX_CTRSTAGE = 30;

	///////////////////////////////////////////////////
	//ロード関係
	boolean loadedImage = false;
	boolean loadedSound = false;
	boolean flgLoadError = false;

	//////////////////////////////////////////////////
	//Graphics関係
	static FontMetrics smallFm;
	static FontMetrics mediumFm;
	static FontMetrics bigFm;
	static FontMetrics big2Fm;
	static FontMetrics titleFm;

	/**
	 * Static, so every instance shares the fonts and metrics of the most recent init.
	 */
	static Font smallFont, mediumFont, bigFont, big2Font, titleFont;

	static Color col_darkGreen, col_lightGreen;
	static Color col_darkRed, col_lightRed;
	static Color col_darkBlue, col_blue, col_lightBlue;

	static GradColor gcol_white;

	///////////////////////////////////////////////////
	//効果音関係
	private AudioClip[] se = new AudioClip[3];

	///////////////////////////////////////////////////
	//固定文字列関係

	private static final String[] MSG_LOAD_IMAGE = {
		"画像　ロード中・・・",
		"Loading image..."
	};
	/**
	 * Like every table below, index 0 holds the Japanese text and index 1 the English text,
	 * selected by lang.
	 */
	private static final String[] MSG_LOAD_SOUND = {
		"効果音　ロード中・・・",
		"Loading sound..."
	};
	private static final String[] MSG_LOAD_ERROR = {
		"画像ロードエラー",
		"Image load error"
	};

	private static final String[] STR_SCORE = {
		" とくてん ",
		" Score "
	};

	private static final String[] STR_LEFT = {
		" のこり ",
		" Left "
	};

	private static final String[] STR_STAGE = {
		" ステージ ",
		" Stage "
	};

	private static final String[] STR_HOSUU = {
		" ほすう ",
		" Steps "
	};

	private static final String[] strReady = {
		" READY ",
		" Ready "
	};

	private static final String[] strClear = {
		" クリアー！ ",
		" Clear! "
	};

	private static final String[] STR_ALLCLEAR =  {
		" 全ステージクリア！ ",
		" All stages clear! "
	};

	private static final String[] STR_ALLCLEAR2 =  {
		" おめでとうございます！ ",
		" Congraturations!! "
	};
	private static final String[] STR_ALLCLEAR3 =  {
		" また遊んでね。 ",
		"  "
	};

	private static final String[] strGameover = {
		" ゲームオーバー ",
		" Game over "
	};

	private static final String[] STR_BONUS = {
		" ボーナス ",
		" Bonus "
	};

	private static final String[] STR_PERFECT = {
		" パーフェクト ",
		" Perfect "
	};

	private static final String[] STR_MUL = {
		" × ",
		" * "
	};

	private static final String[] STR_EQUAL = {
		" ＝ ",
		" = "
	};

	private static final String[] STR_ROLL = {
		" 回転数 ",
		" Roll "
	};

	private static final String[] STR_HISCORE = {
		" さいこう ",
		" Hi-Sc "
	};

	private static final String[] STR_PAUSE = {
		" PAUSE ",
		" Pause "
	};

	private static final String[] STR_PAUSE1 = {
		" P:ポーズかいじょ",
		" P:Pause off "
	};

	private static final String[] STR_PAUSE2 = {
		" E:ゲームをやめる",
		" E:Game end "
	};

	private static final String[] STR_SOUNDON = {
		"♪ ",
		"Sound:on "
	};

	private static final String[] STR_SOUNDOFF = {
		" ",
		"Sound:off "
	};

	private static final String[] STR_GIVEUP = {
		" ギブアップ？ ",
		" Give up? "
	};

	private static final String[] STR_GIVEUP1 = {
		" Y:する",
		" Y:Yes "
	};

	private static final String[] STR_GIVEUP2 = {
		" N:しない",
		" N:No "
	};

	private static final String[] STR_RATE = {
		" レート ",
		" Rate "
	};

	private static final String[] STR_ENTRY = {
		" スコアランキング ",
		" RANKING ENTRY "
	};
	private static final String[] STR_ENTRY1 = {
		" ぜひ下の画面でスコアと名前を ",
		"  "
	};
	private static final String[] STR_ENTRY2 = {
		" 登録してね。 ",
		"  "
	};
	private static final String[] STR_CONTINUE = {
		" コンティニュー？ ",
		" Continue? "
	};

	private static final String[] STR_CONTINUE1 = {
		" つづきから",
		" Yes "
	};

	private static final String[] STR_CONTINUE2 = {
		" はじめから",
		" No "
	};


	/**
	 * msgBox is reused for all clear, stage end, game over and entry, re-filled with init each
	 * time; the other three are built once in init with two buttons each, and the code reads an
	 * updateEvent result of 0 or 1 as the first or second button added.
	 */
	private Msgbox msgBox, pauseBox, giveupBox, continueBox;


	///////////////////////////////////////////////////
	//オブジェクトの集合
	Title title;
	ActorManager actMan;

	///////////////////////////////////////////////////
	//cgiパラメータ関係

	private static final int NAME_LEN = 12;

	/**
	 * Passed with NAME_LEN, CGI_URL and NAME_ENTRY_APP to serchEntryApp when the ranking entry
	 * starts.
	 */
	private static final int SUU_SCORE = 100;

	private static final String CGI_URL = "cgi/addScoreKS.cgi";
	private static final String NAME_ENTRY_APP = "entryApp";

	///////////////////////////////////////////////////
	//キャラクタ関係
	private Floor floor;

	/**
	 * Kind codes given to actMan.addItem with each actor array; actors use 0 to 5, effects 100 and
	 * 101.
	 */
	public static final int KIND_PLAYER = 0;
	private Player player;
	private Image[] playerImage = new Image[5];
	/**
	 * Paired element by element with playerWait (both have 12 entries) and handed to ImageChar
	 * together with playerImage.
	 */
	private static final int[] playerTable = {0, 1, -2, 0, 1, -2, 2, -1, 3, -1, 4, -1};
	private static final int[] playerWait = {2, 2, -2, 1, 1, -2, 1, -1, 1, -1, 1, -1};
	private ImageChar playerImageChar;

	public static final int KIND_ENEMY1 = 1;
	private static final int SUU_ENEMY1 = 8;
	/**
	 * Each enemy gets its own ImageChar, but all of them share the one enemy1Image array loaded in
	 * loadImages.
	 */
	private Enemy1[] enemy1 = new Enemy1[SUU_ENEMY1];
	private Image[] enemy1Image = new Image[1];
	private static final int[] enemy1Table = {0, -1};
	private static final int[] enemy1Wait = {2, -1};
	private ImageChar[] enemy1ImageChar = new ImageChar[SUU_ENEMY1];

	public static final int KIND_ENEWALL = 2;
	private static final int SUU_ENEWALL = 9;
	private EneWall[] eneWall = new EneWall[SUU_ENEWALL];

	public static final int KIND_GHOST = 3;
	private static final int SUU_GHOST = 1;
	private EneGhost[] ghost = new EneGhost[SUU_GHOST];
	private Image[] ghostImage = new Image[1];
	private static final int[] ghostTable = {0, -1};
	private static final int[] ghostWait = {2, -1};
	private ImageChar[] ghostImageChar = new ImageChar[SUU_GHOST];

	public static final int KIND_IDO = 4;
	private static final int SUU_IDO = 1;
	private EneIdo[] ido = new EneIdo[SUU_IDO];
	private Image[] idoImage = new Image[1];
	private static final int[] idoTable = {0, -1};
	private static final int[] idoWait = {2, -1};
	private ImageChar[] idoImageChar = new ImageChar[SUU_IDO];

	public static final int KIND_ENEMY1WALL = 5;
	private static final int SUU_ENEMY1WALL = 8;
	private Enemy1Wall[] enemy1Wall = new Enemy1Wall[SUU_ENEMY1WALL];

	public static final int KIND_SHINE = 100;
	private static final int SUU_SHINE = 16;
	private ShineManager[] shine = new ShineManager[SUU_SHINE];

	public static final int KIND_SMOKE = 101;
	private static final int SUU_SMOKE = 8;
	private Smoke[] smoke = new Smoke[SUU_SMOKE];

	private Image[] itemImage = new Image[2];
	private static final int[] itemTable = {0, 1, 2, 3};
	private static final int[] itemWait = {1, 1, 1, 1};
	private ImageChar itemImageChar;

	///////////////////////////////////////////////////
	//スコア表示の位置補正
	private static final int OFS = 1;
	private static final int OFS2 = 2;
	private static final int shuuseiY = 1;

	///////////////////////////////////////////////////
	//初期化
	public void init(){
		// width and height belong to the base class; height is reduced by scoreHeight a few lines
		// below, so the playfield buffers and every position computed later use the area under the
		// strip.
		super.init();

		//初期化
		loadedImage = false;
		loadedSound = false;
		flgLoadError = false;

		//フォント
		String fName = getParameter("f");
		// A missing or empty "f" parameter falls back to the logical font Monospaced.
		if(fName == null || fName.length() == 0){fName = "Monospaced";}

		smallFont = new Font(fName, Font.BOLD, 14);
		mediumFont = new Font(fName, Font.BOLD, 17);
		bigFont = new Font(fName, Font.BOLD, 20);
		big2Font = new Font(fName, Font.BOLD, 40);
		titleFont = new Font(fName, Font.BOLD, 50);

		smallFm = getFontMetrics(smallFont);
		mediumFm = getFontMetrics(mediumFont);
		bigFm = getFontMetrics(bigFont);
		big2Fm = getFontMetrics(big2Font);
		titleFm = getFontMetrics(titleFont);

		//サイズなど
		scoreWidth = width;
		scoreHeight = 50;
		// With an applet 450 pixels tall, the playfield becomes 400 pixels tall, and paint draws
		// it at y = scoreHeight.
		height -= scoreHeight;

		///////////////////////////////////////////////////
		//イメージ
		for(int i=0;i <2;i++){
			// Created after height has been reduced, so each buffer is exactly the playfield size.
			offImage[i] = super.createImage(width, height);
		}
		imgIx = 0;		//表示に使う用
		offscreen = offImage[imgIx].getGraphics();

		scoreOffImage = super.createImage(scoreWidth, scoreHeight);
		scoreOffscreen = scoreOffImage.getGraphics();

		scoreOffscreen.setColor(colScBack);
		scoreOffscreen.fillRect(0,0, scoreWidth, scoreHeight);

		// base = (50>>1)-1 = 24 and each box is 22 pixels tall; the top row sits at y=1 and the
		// bottom row at y=26. With a width of 400, score and hi-score are 198 pixels wide at x=1
		// and x=201, left and stage are 131 wide at x=1 and x=134, and the sound indicator sits at
		// x=201, y=25.
		int base = (scoreHeight>>1)-1;
		int ofsSy = 2;
		moji_score = new Moji(COL_SUUJI, mediumFont, mediumFm, OFS, OFS, (width>>1)-OFS2, base-ofsSy);
		moji_hiscore = new Moji(COL_SUUJI, mediumFont, mediumFm, (width>>1)+OFS, OFS, (width>>1)-OFS2, base-ofsSy);
		moji_left = new Moji(COL_SUUJI, mediumFont, mediumFm, OFS, base+shuuseiY+OFS, width/3-OFS2, base-ofsSy);
		moji_stage = new Moji(COL_SUUJI, mediumFont, mediumFm, width/3+OFS, base+shuuseiY+OFS, width/3-OFS2, base-ofsSy);

		moji_sound = new Moji(COL_SUUJI, smallFont, smallFm, (width>>1)+OFS, base+shuuseiY, (width>>1)-OFS2, base-ofsSy);

		///////////////////////////////////////////////////
		//色設定
		col_darkGreen = new Color(0,160,0);
		col_lightGreen = new Color(192,255,192);
		col_darkRed = new Color(192,0,0);
		col_lightRed = new Color(255,192,192);
		col_darkBlue = new Color(0,0,255);
		col_blue = new Color(96,96,255);
		col_lightBlue = new Color(192,192,255);

		gcol_white = new GradColor(true, true, true, 75, 75);

		///////////////////////////////////////////////////
		//パラメータ設定
		WAIT_TIME = getIntParam("wait", 50);
		LIMIT_ENTRY_SCORE = getIntParam("score", 0);

		DATA_SIZE = getIntParam("dataSize", 10000);

		if(getIntParam("debug", 0)==1){
			debug = true;
		}
		else{
			debug = false;
		}

		lang = getIntParam("lang",0);		// 0:ＪＰ   1:eng
		nanido = getIntParam("nanido",0);


		///////////////////////////////////////////////////
		//オブジェクト準備
		actMan = new ActorManager(this);

		///////////////////////////////////////////////////
		//メッセージボックス準備
		msgBox = new Msgbox(Color.blue, bigFont, bigFm, Color.white, false, Color.white, 3);
		msgBox.sizeToge(0);

		pauseBox = new Msgbox(Color.red, bigFont, bigFm, Color.white, false, Color.white, 2);
		pauseBox.sizeToge(0);
		pauseBox.init(STR_PAUSE[lang], true);
		pauseBox.addButton(STR_PAUSE1[lang], true);
		pauseBox.addButton(STR_PAUSE2[lang], false);
		// Centred on the playfield, not on the applet, because height no longer includes the
		// strip.
		pauseBox.setPos(width>>1, height>>1);

		giveupBox = new Msgbox(Color.red, bigFont, bigFm, Color.white, false, Color.white, 2);
		giveupBox.sizeToge(0);
		giveupBox.init(STR_GIVEUP[lang], true);
		giveupBox.addButton(STR_GIVEUP1[lang], false);
		giveupBox.addButton(STR_GIVEUP2[lang], true);
		giveupBox.setPos(width>>1, height>>1);

		continueBox = new Msgbox(Color.blue, bigFont, bigFm, Color.white, false, Color.white, 2);
		continueBox.sizeToge(0);
		continueBox.init(STR_CONTINUE[lang], true);
		continueBox.addButton(STR_CONTINUE1[lang], true);
		continueBox.addButton(STR_CONTINUE2[lang], false);
		continueBox.setPos(width>>1, height>>1);


		///////////////////////////////////////////////////
		//画像関係前処理
		readPolygon();

		for(int i=0;i<2;i++){
			arrow[i] = new PolyChar(polyArrow[i], Color.red, true);
		}

		// These setters draw into scoreOffscreen through the Moji boxes, so they must run after
		// both are created; setHiscore(0) is separate because setScore only raises the high score.
		setSound(true);


		setScore(0);
		setHiscore(0);
		setLeft(0);
		setStage(0);

		///////////////////////////////////////////////////
		//後処理
		paintKoumoku(scoreOffscreen);

		if(debug){initDebug();}

		requestFocus();
	}

	/**
	 * Called once from runMaeshori after the images have loaded. The order matters: itemImageChar
	 * goes to Floor, floor is passed to the title and every actor, and player must exist before
	 * the Enemy1Wall objects that take it.
	 */
	private void setCharas(){

		itemImageChar = new ImageChar(itemImage, itemTable, itemWait, this);

		floor = new Floor(itemImageChar, "stage"+nanido+".bin", DATA_SIZE, this, gcol_white, width>>1, height>>1);
		title = new Title(this, floor, actMan);

		for(int i=0;i<SUU_IDO;i++){
			idoImageChar[i] = new ImageChar(idoImage, idoTable, idoWait, this);
			ido[i] = new EneIdo(idoImageChar[i], floor, this);
		}

		for(int i=0;i<SUU_ENEWALL;i++){
			eneWall[i] = new EneWall(floor, this);
		}

		playerImageChar = new ImageChar(playerImage, playerTable, playerWait, this);
		player = new Player(playerImageChar, floor, this);

		for(int i=0;i<SUU_ENEMY1WALL;i++){
			enemy1Wall[i] = new Enemy1Wall(player, floor, this);
		}
		for(int i=0;i<SUU_ENEMY1;i++){
			enemy1ImageChar[i] = new ImageChar(enemy1Image, enemy1Table, enemy1Wait, this);
			enemy1[i] = new Enemy1(enemy1ImageChar[i], floor, this);
		}

		for(int i=0;i<SUU_GHOST;i++){
			ghostImageChar[i] = new ImageChar(ghostImage, ghostTable, ghostWait, this);
			ghost[i] = new EneGhost(ghostImageChar[i], floor, this);
		}

		for(int i=0;i<SUU_SHINE;i++){
			shine[i] = new ShineManager(floor);
		}

		for(int i=0;i<SUU_SMOKE;i++){
			smoke[i] = new Smoke(floor);
		}


		actMan.addItem(ido, KIND_IDO);
		actMan.addItem(eneWall, KIND_ENEWALL);
		actMan.addItem(enemy1Wall, KIND_ENEMY1WALL);
		actMan.addItem(enemy1, KIND_ENEMY1);
		actMan.addItem(ghost, KIND_GHOST);


		actMan.addItem(player, KIND_PLAYER);

		actMan.addItem(shine, KIND_SHINE);
		actMan.addItem(smoke, KIND_SMOKE);


	}

	///////////////////////////////////////////////////
	//ステージ起動
	public void readStage(){
	}

	//////////////////////////////////////////////////
	//ロード
	public void loadSound(){		// リソースの準備

	}

	/////////////////////////////////////////////////
	//画像ロード
	public  void loadImages() {
		// A second call returns at once. Every image goes into tracker ID 0, which runMaeshori
		// waits on and then checks for errors; names follow a pattern such as resource/ponta0.gif
		// to ponta4.gif for the five player frames.
		if(mt != null){return;}

		mt = new MediaTracker(this);

		for(int i=0;i<playerImage.length;i++){
			playerImage[i] = getImage(getCodeBase(), "resource/ponta"+i+".gif");			//プレイヤー
			mt.addImage(playerImage[i], 0);
		}

		for(int i=0;i<enemy1Image.length;i++){
			enemy1Image[i] = getImage(getCodeBase(), "resource/kon"+i+".gif");				//進行方向を先読みしないもの
			mt.addImage(enemy1Image[i], 0);
		}

		for(int i=0;i<ghostImage.length;i++){
			ghostImage[i] = getImage(getCodeBase(), "resource/ghost"+i+".gif");				//ゴースト状態
			mt.addImage(ghostImage[i], 0);
		}

		for(int i=0;i<idoImage.length;i++){
			idoImage[i] = getImage(getCodeBase(), "resource/ido"+i+".gif");
			mt.addImage(idoImage[i], 0);
		}

		for(int i=0;i<itemImage.length;i++){
			itemImage[i] = getImage(getCodeBase(), "resource/item"+i+".gif");
			mt.addImage(itemImage[i], 0);
		}

	}


	//////////////////////////////////////////////////
	//ポリゴン読み込み

	private Polygon[] polyArrow = new Polygon[2];

	private PolyChar[] arrow = new PolyChar[2];

	/**
	 * Reads polygon.txt from the code base, where '#' begins a comment; only one polygon is read,
	 * and the left arrow is its mirror image.
	 */
	private void readPolygon(){
		try( InputStream is = new URL( getCodeBase(), "polygon.txt" ).openStream() ){
			BufferedReader br = new BufferedReader( new InputStreamReader( is ));
			StreamTokenizer st = new StreamTokenizer( br );
			st.commentChar( '#' );

			polyArrow[1] = readPolygon(st);
			polyArrow[0] = reverseYoko(polyArrow[1]);

		}
		catch ( Exception e ){
			e.printStackTrace(); //エラー
		}
	}

	/**
	 * Expects a point count followed by that many x y pairs, for example "3 0 0 10 5 0 10" gives
	 * the triangle (0,0),(10,5),(0,10); the values are cast from nval, so fractions are truncated.
	 */
	private static Polygon readPolygon(StreamTokenizer st) throws IOException {

		st.nextToken();
		int point = (int)st.nval;

		Polygon pol = new Polygon( new int[point], new int[point], point);

		for(int i=0;i<pol.npoints;i++){
			st.nextToken();
			pol.xpoints[i] = (int)st.nval;
			st.nextToken();
			pol.ypoints[i] = (int)st.nval;
		}
		return pol;
	}

	/**
	 * Negates x and also reverses the point order; the mirror reverses the winding and the
	 * reversal restores it. (0,0),(10,5),(0,10) becomes (0,10),(-10,5),(0,0).
	 */
	private Polygon reverseYoko(Polygon src){
		Polygon pol = new Polygon( new int[src.npoints], new int[src.npoints], src.npoints);
		for(int i=0;i<src.npoints;i++){
			pol.xpoints[src.npoints-1-i] = -src.xpoints[i];
			pol.ypoints[src.npoints-1-i] = src.ypoints[i];
		}
		return pol;
	}
	/**
	 * Same as reverseYoko but mirrors across the x axis by negating y.
	 */
	private Polygon reverseTate(Polygon src){
		Polygon pol = new Polygon( new int[src.npoints], new int[src.npoints], src.npoints);
		for(int i=0;i<src.npoints;i++){
			pol.xpoints[src.npoints-1-i] = src.xpoints[i];
			pol.ypoints[src.npoints-1-i] = -src.ypoints[i];
		}
		return pol;
	}
	/**
	 * Scales each coordinate and truncates toward zero: with a ratio of 1.5, 5 becomes 7 and -5
	 * becomes -7.
	 */
	private Polygon zoomPoly(Polygon src, double ratio){
		Polygon pol = new Polygon( new int[src.npoints], new int[src.npoints], src.npoints);
		for(int i=0;i<src.npoints;i++){
			pol.xpoints[i] = (int)(src.xpoints[i]*ratio);
			pol.ypoints[i] = (int)(src.ypoints[i]*ratio);
		}
		return pol;
	}

	public int getLang(){
		return lang;
	}

	////////////////////////////////////////////////////
	//スコア関係
	public void addScore(int add){
		// Routed through setScore so that the strip and the high score update together; add may be
		// negative, since the roll bonus subtracts.
		setScore(score+add);
	}

	public void setScore(int num){
		score = num;
		paintScore(scoreOffscreen);

		// Only raises the high score: with a score of 1200 and a high score of 1000, both boxes
		// show 1200, while a later drop leaves the high score alone.
		if(score > hi_score){setHiscore(score);}
	}

	public int getScore(){
		return score;
	}

	public void setHiscore(int num){
		hi_score = num;
		paintHiscore(scoreOffscreen);
	}


	public void decLeft(){
		// setLeft accepts values below zero; paintLeft shows such values as 0.
		setLeft(left-1);
	}
	public void setLeft(int num){
		left = num;
		paintLeft(scoreOffscreen);
	}
	public void incStage(){
		setStage(stageNo+1);
	}
	public void setStage(int num){
		stageNo = num;
		paintStage(scoreOffscreen);
	}
	public int getStage(){
		return stageNo;
	}

	public void setSound(boolean b){
		super.setSound(b);
		paintSound(scoreOffscreen);
	}




	/**
	 * Erase the box, set the text with a trailing space, right-align it, paint it, then outline
	 * the box in dark green; the other value painters follow the same steps.
	 */
	private void paintScore(Graphics g){
		moji_score.paintBack(g, colScBack);
		moji_score.init(score+" ");
		moji_score.setRightX();
		moji_score.paint(g);

		g.setColor(col_darkGreen);
		moji_score.drawRoundBackAll(g, 5, 5);
	}

	private void paintHiscore(Graphics g){
		moji_hiscore.paintBack(g, colScBack);
		moji_hiscore.init(hi_score+" ");
		moji_hiscore.setRightX();
		moji_hiscore.paint(g);

		g.setColor(col_darkGreen);
		moji_hiscore.drawRoundBackAll(g, 5, 5);
	}

	private void paintLeft(Graphics g){
		moji_left.paintBack(g, colScBack);
		int left2 = (left < 0) ? 0 : left;
		moji_left.init(left2+" ");
		moji_left.setRightX();
		moji_left.paint(g);

		g.setColor(col_darkGreen);
		moji_left.drawRoundBackAll(g, 5, 5);
	}
	private void paintStage(Graphics g){
		moji_stage.paintBack(g, colScBack);
		moji_stage.init((stageNo+1)+" ");
		moji_stage.setRightX();
		moji_stage.paint(g);

		g.setColor(col_darkGreen);
		moji_stage.drawRoundBackAll(g, 5, 5);
	}

	/**
	 * Unlike the other value boxes, this one gets no rounded outline.
	 */
	private void paintSound(Graphics g){
		moji_sound.paintBack(g, colScBack);
		if(soundOn){
			moji_sound.init(STR_SOUNDON[lang]);
		}
		else{
			moji_sound.init(STR_SOUNDOFF[lang]);
		}

		moji_sound.setRightX();
		moji_sound.paint(g);
	}


	/**
	 * Labels are drawn with a pink fill and a dark red outline whose corners are lightened by 30
	 * percent, each placed at its value box's left edge and text baseline.
	 */
	private void paintKoumoku(Graphics g){

		g.setFont(mediumFont);
		paintFuchidori(g, STR_SCORE[lang], Color.pink, colMojiFuchi, true, 0.3, moji_score.getLeft(), moji_score.getTrueY(), OFS, OFS, OFS, 0, mediumFm);
		paintFuchidori(g, STR_LEFT[lang], Color.pink, colMojiFuchi, true, 0.3, moji_left.getLeft(), moji_left.getTrueY(), OFS, OFS, OFS, 0, mediumFm);
		paintFuchidori(g, STR_STAGE[lang], Color.pink, colMojiFuchi, true, 0.3, moji_stage.getLeft(), moji_stage.getTrueY(), OFS, OFS, OFS, 0, mediumFm);
		paintFuchidori(g, STR_HISCORE[lang], Color.pink, colMojiFuchi, true, 0.3, moji_hiscore.getLeft(), moji_hiscore.getTrueY(), OFS, OFS, OFS, 0, mediumFm);

	}


	private static final Color colMojiFuchi = new Color(96,32,32);	// 全体の背景色と同じだと感じが出ない

	///////////////////////////////////////////////////
	//ステージ関係
	private int x0, y0;
	private boolean perfect;
	/**
	 * BONUS_ROLL is negative, so each rotation in a stage costs one point of the stage bonus.
	 */
	private static final int BONUS_PERFECT = 1000;
	private static final int BONUS = 100;
	private static final int BONUS_ROLL = -1;

	/**
	 * True while the continue question is shown on the title screen; runTitle then handles only
	 * that box.
	 */
	private boolean continueCheck;

	//ステージ開始・終了の演出用
	private int stgDemoPos;
	private int stgDemoSpeed;
	private int stgDemoSize;
	private int stgDemoPosBack;
	private int stgDemoSpeedBack;
	private int stgDemoSizeBack;
	private int stgDemoOfsBack;

	public void startTitle(){
		super.startTitle();

		// Clears the whole playfield before title.paintFirst draws onto it.
		offscreen.setColor(colBack);
		offscreen.fillRect(0,0,width,height);

		continueBox.setVisible(false);

		title.paintFirst(offscreen);
		title.init(player);
	}

	public void startGame(){
		// Resets score, lives and stage before startStage, which reads left and stageNo.
		super.startGame();

		setScore(0);
		setLeft(3);
		setStage(0);

		startStage();

		cntContinue = 0;
	}

	public void continueGame(){
		// Keeps stageNo, so play resumes at the stage where the game ended, with the score reset
		// to 0 and three lives; it calls the base class's startGame, not a continue hook.
		super.startGame();

		setScore(0);
		setLeft(3);

		startStage();

		if(cntContinue < 999){cntContinue++;}
	}

	public void endGame(){
		super.endGame();
		// With stageNo at -1, runTitle offers no continue, and startEntry reports stage 0; the
		// strip keeps the last stage shown because setStage is not called.
		stageNo = -1;
		ctrStage = 120;

		//残りの数に応じたボーナス
		int bonus = left*BONUS*10;
		msgBox.init(STR_ALLCLEAR[lang], true);
		msgBox.addLine(STR_LEFT[lang]+": "+left+STR_MUL[lang]+(BONUS*10)+STR_EQUAL[lang]+bonus+" ");
		msgBox.addLine(STR_ALLCLEAR3[lang]);
		msgBox.setPos(width>>1, height>>1);
		msgBox.start();

		addScore(bonus);
	}

	public void startStage(){
		// Tried in order: no lives means game over, floor.init failing for the next stage means
		// all clear, and otherwise the stage is laid out. The arrow, box and mode resets below run
		// in every case.
		super.startStage();
		actMan.stopItems();

		if(left < 1){
			gameOver();
		}
		else if(!floor.init(stageNo+1, actMan)){
			//次のステージが無ければ全クリア
			endGame();
		}
		else{
			setStage(stageNo);

			// Centres the grid: with a width of 400 and a grid 320 pixels wide, x0 = 40.
			x0 = (width - floor.getSuuX()*Floor.masWidth)>>1;
			y0 = (height - floor.getSuuY()*Floor.masHeight)>>1;

			player.setKiteiPos(x0, y0);
			actMan.initKitei();

			stgDemoSize = 0;
			stgDemoPos = width>>1;
			// Distance from the centre to the final left edge; in the same example 200 - 40 = 160,
			// so runStageStart moves the floor 160/24 pixels per frame.
			stgDemoSpeed = (width>>1) - x0;

			stgDemoPosBack = width>>1;
			stgDemoSpeedBack = (width>>1)/24;
			stgDemoSizeBack = 0;
			stgDemoOfsBack = 24;
		}

		initArrow();
		pauseBox.setVisible(false);
		giveupBox.setVisible(false);
		giveup = false;

		// Starts in the move phase so that the actors settle before the first wait for input.
		modeGame = MODE_GAME_MOVE;
		suuRoll = 0;

		requestFocus();
	}

	public void endStage(){
		super.endStage();
		ctrStage = 60;

		// Perfect means no leaves remain on the floor.
		perfect = floor.getSuuLeaf() == 0;

		int bonus = 0;
		int perfectBonus = 0;
		msgBox.init(STR_BONUS[lang], true);
		if(perfect){
			perfectBonus = BONUS_PERFECT;
			msgBox.addLine(STR_PERFECT[lang]+": "+perfectBonus);
		}
		bonus += perfectBonus;

		int stageBonus = (stageNo+1)*BONUS;
		msgBox.addLine(STR_STAGE[lang]+": "+(stageNo+1)+STR_MUL[lang]+BONUS+STR_EQUAL[lang]+stageBonus+" ");
		bonus += stageBonus;

		// Example: shown stage 3 (stageNo 2), perfect, 12 rolls gives 1000 + 3*100 + 12*(-1) =
		// 1288.
		int rollBonus = suuRoll*BONUS_ROLL;
		msgBox.addLine(STR_ROLL[lang]+": "+suuRoll+STR_MUL[lang]+BONUS_ROLL+STR_EQUAL[lang]+rollBonus+" ");
		bonus += rollBonus;

		msgBox.setPos(width>>1, height>>1);
		msgBox.start();

		addScore(bonus);
	}

	public void gameOver(){
		super.gameOver();
		ctrStage = MAX_CTRSTAGE;

		msgBox.init(strGameover[lang], false);
		msgBox.setPos(width>>1, height>>1);
		msgBox.start(false);
	}

	public void initMouse(){
		super.initMouse();
		// Set to -1 after the base reset so that getLeftOrRight's mx > 0 test sees no mouse
		// position until it moves again.
		mouseX = -1;
		mouseY = -1;
	}

	protected void pauseOn(){
		super.pauseOn();
		pauseBox.start();
	}

	protected void pauseOff(){
		super.pauseOff();
		pauseBox.stop();
	}

	public synchronized void actionPerformed(ActionEvent e) {

	}

	/**
	 * Synchronized together with paintOffscreen, so the buffer is not shown while a frame is being
	 * drawn into it. The load error is only checked once both loading flags are true.
	 */
	public synchronized void paint(Graphics g) {

		if(!(loadedSound&&loadedImage)){		// ロード前
			g.setColor(Color.black);

			int y = 20;
			g.drawString(MSG_LOAD_SOUND[lang], 20, y);
			y += 20;

			if(loadedSound){
				g.drawString("Ok", 20, y);	//音読み込み成功
				y += 20;
				g.drawString(MSG_LOAD_IMAGE[lang], 20, y);
			}

			return;
		}

		if(flgLoadError){
			g.setColor(Color.black);
			g.drawString(MSG_LOAD_ERROR[lang], 20, 120);
			return;
		}

		g.drawImage(offImage[imgIx], 0, scoreHeight,this);

		scoreOffscreen.setColor(colScBack);
		scoreOffscreen.drawLine(0,0,0,0);
		g.drawImage(scoreOffImage,0,0,this);


	}

	protected synchronized void paintOffscreen(){

		// The floor's stage file error replaces the title with its message; the end modes draw the
		// floor at its demo position over a cleared background, under msgBox.
		switch(mode){

		case MODE_TITLE:
			if(floor.isError()){
				offscreen.setColor(Color.black);
				offscreen.fillRect(0,0,width,height);

				offscreen.setFont(mediumFont);
				offscreen.setColor(Color.white);
				floor.paintErrorStr(offscreen);
				break;
			}

			title.paint(offscreen);

			continueBox.paint(offscreen);
			break;

		case MODE_ENDING:
		case MODE_STAGE_END:
		case MODE_ENTRY:
		case MODE_GAMEOVER:
			offscreen.setColor(colBack);
			offscreen.fillRect(0,0,width,height);

			floor.paintNoBack(offscreen, stgDemoPos, stgDemoPos, stgDemoSize, stgDemoSize);

			msgBox.paint(offscreen);
			break;

		case MODE_GAME:
			// The background is cleared only when the grid is narrower than the playfield, since
			// otherwise floor.paint covers all of it.
			if(x0 > 0){
				offscreen.setColor(colBack);
				offscreen.fillRect(0,0,width,height);
			}

			floor.paint(offscreen, x0, y0);

			//キャラ
			actMan.paint(offscreen);

			//アロー
			if(modeGame == MODE_GAME_WAIT){
				paintArrow(offscreen);
			}

			pauseBox.paint(offscreen);
			giveupBox.paint(offscreen);


			if(debug){
				paintDebug(offscreen, Color.red, smallFont, smallFm);
			}


			break;

		case MODE_STAGE_START:
			//はじまりの演出
			//一部だけ表示されて大きくなる

			int x2 = stgDemoPosBack;
			int y2 = stgDemoPosBack;
			int w2 = stgDemoSizeBack+stgDemoOfsBack;
			int h2 = stgDemoSizeBack+stgDemoOfsBack;

			if(x0 > 0){
				offscreen.setColor(colBack);
				offscreen.fillRect(x2, y2, w2, h2);
			}

			floor.paint(offscreen, stgDemoPos, stgDemoPos, stgDemoSize, stgDemoSize);

			offscreen.setColor(colScBack);
			offscreen.drawRect(x2, y2, w2, h2);


			break;



		default:

			break;

		}

	}

	/**
	 * modeGame moves from WAIT (arrows shown, awaiting input) to KAITEN (floor rotating) to MOVE
	 * (actors moving) and back to WAIT.
	 */
	private static final int
		MODE_GAME_WAIT = 0,
		MODE_GAME_KAITEN = 1,
		MODE_GAME_MOVE = 2;
	private int modeGame;

	//////////////////////////////////////////////////
	//点線矢印関係

	private static final double SPEED_ANGLE = Math.PI/30.0;
	private double angleArrow;
	private int mousePos;

	///////////////////////////////////////////////////
	//ギブアップ関係

	private boolean giveup;

	/**
	 * Returns true while the give-up box is open, so runGame skips play for that frame. Nothing
	 * happens while the player is in its miss state. Accepting calls player.giveup and switches to
	 * the move phase so the result can play out; mouse y is shifted by scoreHeight into playfield
	 * coordinates.
	 */
	private boolean giveupShori(){
		if(player.isModeMiss()){
			return false;
		}


		if(giveup){
			int ret = giveupBox.updateEvent(getMouseX(), getMouseY()-scoreHeight, getMouseDown(), getKeyUp(), getKeyRight(), getKeyDown(), getKeyLeft(), getKeyTrigger());
			if(key[20] || ret == 0){
				giveup = false;
				player.giveup();
				modeGame = MODE_GAME_MOVE;
				giveupBox.stop();
			}
			else if(key[21] || ret == 1){
				giveup = false;
				giveupBox.stop();
			}
		}
		else{
			if(key[19]){
				giveup = true;
				giveupBox.start();
			}

		}
		return giveup;
	}

	protected void runMaeshori(){

		// In debug mode loadSound is skipped, but the flag is still set.
		if(!loadedSound){
			if(!debug){loadSound();}
			loadedSound = true;
			try {
				Thread.sleep(1);		// イメージ取り込み不可のとき
			}
			catch(Exception e) {}

		}
		if(!loadedImage){

			loadImages();
			try{
				// Blocks until every image in group 0 is loaded or has failed; setCharas runs only
				// after this, and only on this first pass.
				mt.waitForID(0);
			}catch(java.lang.InterruptedException e){
				System.out.println("Game: Load Image Error ");
			}

			loadedImage = true;
			try {
				Thread.sleep(1);		// イメージ取り込み不可のとき
			}
			catch(Exception e) {}

			setCharas();

		}

		// Recomputed on every call; mt is never null here because loadImages has run by this
		// point.
		flgLoadError = mt.isErrorID(0);

	}



	///////////////////////////////////////////////////
	//メイン処理
	protected void runGame(){

		// Debug shortcut: forces game over with the roll counter set to 999.
		if(debug && key[1]){
			suuRoll = 999;
			gameOver();
		}

		if(debug){updateDebug();}

		pauseBox.update();
		// While paused only the pause box is handled; its second button also returns to the title.
		if(pause){
			switch(pauseBox.updateEvent(getMouseX(), getMouseY()-scoreHeight, getMouseDown(), getKeyUp(), getKeyRight(), getKeyDown(), getKeyLeft(), getKeyTrigger())){
				case 0:
					pauseOff();
					break;
			case 1:
				pauseOff();
				startTitle();

				break;
			}
			return;
		}

		giveupBox.update();
		if(giveupShori()){return;}


		switch(modeGame){
		case MODE_GAME_WAIT:
			runGameWait();
			break;
		case MODE_GAME_KAITEN:
			runGameKaiten();
			break;
		case MODE_GAME_MOVE:
			runGameMove();
			break;
		}


	}
	private int svHoukou;
	private int suuRoll;
	/**
	 * Keys take priority in the order right, then left, then mouse button. mousePos is set from
	 * the mouse x even when no button is down so that paintArrow can show one arrow: with a width
	 * of 400, x=150 gives -1 and x=0 or -1 gives 0.
	 */
	private int getLeftOrRight(){
		mousePos = 0;
		int ret = 0;
		int mx = getMouseX();
		if(mx > 0){
			if(mx < width >>1){
				mousePos = -1;
			}
			else{
				mousePos = 1;
			}
		}

		if(getKeyRight()){
			ret++;
		}
		else if(getKeyLeft()){
			ret--;
		}
		else if(getMouseDown()){ret = mousePos;}

		return ret;
	}
	private void runGameWait(){
		updateArrow();
		int houkou = getLeftOrRight();
		actMan.waiting();


		// svHoukou keeps the opposite direction for cancel detection; left (-1) is passed to
		// startKaiten as 0 and right stays 1.
		if(houkou != 0){
			initMouse();
			svHoukou = -houkou;
			if(houkou < 0){
				houkou = 0;
			}
			floor.startKaiten(houkou);
			modeGame = MODE_GAME_KAITEN;
			suuRoll++;
		}
	}

	private void runGameKaiten(){
		//回転中に逆方向が入力されたら取り消し
		if(getLeftOrRight() == svHoukou){
			floor.cancelKaiten();
			svHoukou = 99;
			suuRoll--;
			return;
		}

		floor.kaitening();
		actMan.kaitening();
		if(!floor.isKaitening()){
			actMan.endKaiten();
			modeGame = MODE_GAME_MOVE;
		}
	}
	private void runGameMove(){
		// Actors move given the floor's row count; when none are still moving, input is awaited
		// again.
		actMan.moving(floor.getSuuY());
		if(!actMan.isMoving()){
			initArrow();
			modeGame = MODE_GAME_WAIT;
		}
	}

	///////////////////////////////////////////////////
	//矢印関係
	private void initArrow(){
		angleArrow = 0;
		for(int i=0;i<2;i++){
			arrow[i].init();
			arrow[i].update();
		}
	}
	/**
	 * The two arrows turn in opposite directions at the same rate, both centred on the playfield
	 * and sized 12 by 12.
	 */
	private void updateArrow(){
		angleArrow += SPEED_ANGLE;
		if(angleArrow > Math.PI){
			angleArrow = 0;
		}
		for(int i=0;i<2;i++){
			arrow[i].init();
			arrow[i].setSize(12,12);
			if(i ==0){
				arrow[i].setAngle(-angleArrow);
			}
			else{
				arrow[i].setAngle(angleArrow);
			}
			arrow[i].setPos(width>>1,height>>1);
			arrow[i].update();
		}
	}
	private void paintArrow(Graphics g){
		// A mouse in the left half shows only arrow 0, the right half only arrow 1, and no mouse
		// position shows both.
		if(mousePos <= 0){
			arrow[0].paint(g);
		}
		if(mousePos >= 0){
			arrow[1].paint(g);
		}
	}

	protected void runTitle(){
		// Title input is ignored while the floor reports a stage file error.
		if(floor.isError()){return;}
		title.update();
		continueBox.update();

		if(continueCheck){
			switch(continueBox.updateEvent(getMouseX(), getMouseY()-scoreHeight, getMouseDown(), getKeyUp(), getKeyRight(), getKeyDown(), getKeyLeft(), getKeyTrigger())){
				case 0:
					continueCheck = false;
					continueBox.stop();
					continueGame();
					break;
			case 1:
				continueCheck = false;
				continueBox.stop();
				startGame();
				break;
			}
			return;
		}

		if(flgClick || getKeyTrigger()){
			// Continue is offered only when the last game stopped past the first stage; a stageNo
			// of 0 or -1 after an all clear starts a new game directly.
			if(stageNo > 0){
				continueCheck = true;
				continueBox.start();
				// Clears the mouse position so the continue box starts without a stale pointer.
				initMouse();
			}
			else{
				startGame();
			}

		}
	}

	protected void runEnding(){
		msgBox.update();
		ctrStage--;
		if(ctrStage < 0 || flgClick || getKeyTrigger()){
			msgBox.stop();

			// The same entry-or-title choice as runGameOver, after the all-clear message.
			if(score >= LIMIT_ENTRY_SCORE){
				startEntry();

			}
			else{
				startTitle();
			}

		}
	}


	protected void runStageStart(){
		stgDemoSize++;
		// With stgDemoSpeed 160 and a width of 400, frame 12 gives 200 - 160*12/24 = 120, and
		// frame 24 reaches x0 = 40.
		stgDemoPos = (width>>1) - stgDemoSpeed*stgDemoSize/24;

		stgDemoPosBack -= stgDemoSpeedBack;
		// The left edge moves in by stgDemoSpeedBack while the width grows by twice that, so the
		// frame stays centred; stgDemoOfsBack shrinks from 24 in step.
		stgDemoSizeBack += stgDemoSpeedBack<<1;
		stgDemoOfsBack = 24 - stgDemoSize;

		// After 25 frames the demo hands off to MODE_GAME, normal play.
		if(stgDemoSize > 24){
			mode = MODE_GAME;
		}
	}

	protected void runStageEnd(){
		// Continues the zoom formula beyond frame 24 while the bonus message counts down.
		stgDemoSize++;
		stgDemoPos = (width>>1) - stgDemoSpeed*stgDemoSize/24;
		msgBox.update();
		ctrStage--;
		if(ctrStage < 0 || flgClick || getKeyTrigger()){
			msgBox.stop();
			// Advancing before startStage means a missing next stage leads to endGame there.
			stageNo++;
			startStage();
		}
	}

	protected void runGameOver(){
		msgBox.update();
		ctrStage--;
		if(ctrStage < 0 || flgClick || getKeyTrigger()){
			msgBox.stop();

			if(score >= LIMIT_ENTRY_SCORE){
				startEntry();

			}
			else{
				startTitle();
			}

		}
	}


	//////////////////////////////////////////////////////////////
	//進入処理

	private static final String[] LANG = {"", "e"};

	public void startEntry(){
		super.startEntry();

		// serchEntryApp comes from the base class and may leave entryApp null, in which case only
		// the message is shown.
		serchEntryApp(NAME_ENTRY_APP, CGI_URL, NAME_LEN, SUU_SCORE, colScBack, smallFont, lang, debug);

		msgBox.init(STR_ENTRY[lang], true);
		msgBox.addLine(STR_ENTRY1[lang], mediumFont, mediumFm);
		msgBox.addLine(STR_ENTRY2[lang], mediumFont, mediumFm);
		msgBox.setPos(width>>1, height>>1);
		msgBox.start();


		if(entryApp != null){
			entryApp.readyMakeParam();

			// Parameters are added in a fixed order: game code, score, stage (1-based, 0 after all
			// clear), continues, language suffix and difficulty.
			entryApp.addMakeParam("gamecode01");		//区別コード

			entryApp.addMakeParam(String.valueOf(score));
			entryApp.addMakeParam(String.valueOf(stageNo+1));
			entryApp.addMakeParam(String.valueOf(cntContinue));
			entryApp.addMakeParam(LANG[lang]);
			entryApp.addMakeParam(String.valueOf(nanido));
			entryApp.startEntry();
		}

	}

	protected void runEntry(){
		msgBox.update();
		// Returns to the title once entryApp reports that the entry is finished.
		if(entryApp.endOk()){
			msgBox.stop();
			startTitle();
			requestFocus();
		}
	}

	////////////////////////////////////////////////////
	//サウンド再生関係
	public void soundPlay(int soundNum){
		// Plays only with sound on and a loaded clip in that slot; the existing comment notes
		// clips can be null.
		if(soundOn && se[soundNum] != null){se[soundNum].play();}		//なぜかnullが返るのでチェック
	}

	public void soundStop(){
		for(int i=0;i<se.length;i++){
			if(se[i] != null){se[i].stop();}
		}
	}
	
	/////////////////////////////////////////////////////
	//固定デバッグ
	public static void debugOut(String com, int num1, int num2, int num3, int num4){
		System.out.println(com+":"+num1+" "+num2+" "+num3+" "+num4);
	}
	public static void debugOut(String com, int num1, int num2, int num3, int num4, int num5, int num6){
		System.out.println(com+":"+num1+" "+num2+" "+num3+" "+num4+" "+num5+" "+num6);
	}
	public static void debugOut(String com, int num1, int num2, int num3, int num4, int num5, int num6, int num7, int num8){
		System.out.println(com+":"+num1+" "+num2+" "+num3+" "+num4+" "+num5+" "+num6+" "+num7+" "+num8);
	}

	/////////////////////////////////////////////////////
	//縁取り文字
	public static void paintFuchidori(Graphics g, String str, Color colFont, Color colFuchi, boolean flgGradation, double gradDeg, int x, int y, int cx1, int cy1, int cx2, int cy2, FontMetrics fm){
		// Draws one character at a time, advancing by fm's width, so each glyph gets its own
		// outline: for "AB", A is drawn at x and B at x + width of "A".
		int xx = 0;
		for(int i=0;i<str.length();i++){
			String moji = str.substring(i, i+1);
			paintFuchi(g, moji, colFuchi, flgGradation, gradDeg, x+xx, y, cx1, cy1, cx2, cy2);
			paintFutoji(g, moji, colFont, x+xx, y, cx2, cy2);
			xx += fm.stringWidth(moji);
		}

	}
	/**
	 * Single-string form with no per-character advance, so the outline surrounds the whole string
	 * at once.
	 */
	public static void paintFuchidori(Graphics g, String moji, Color colFont, Color colFuchi, boolean flgGradation, double gradDeg, int x, int y, int cx1, int cy1, int cx2, int cy2){
		paintFuchi(g, moji, colFuchi, flgGradation, gradDeg, x, y, cx1, cy1, cx2, cy2);
		paintFutoji(g, moji, colFont, x, y, cx2, cy2);
	}

	/**
	 * Draws the string (cx2+1)*(cy2+1) times at one-pixel offsets to thicken it; the labels use
	 * cx2=1 and cy2=0, giving two passes.
	 */
	private static void paintFutoji(Graphics g, String moji, Color colFont, int x, int y, int cx2, int cy2){
		g.setColor(colFont);
		for(int by=0;by<=cy2;by++){
			for(int bx=0;bx<=cx2;bx++){
				g.drawString(moji, x+bx, y+by);
			}
		}

	}


	private static void paintFuchi(Graphics g, String moji, Color colFuchi, boolean flgGradation, double gradDeg, int x, int y, int cx1, int cy1, int cx2, int cy2){
		if(flgGradation){
			// 縁の角の部分だけ色を gradDeg の割合で変える

			int r = colFuchi.getRed();
			int gb = colFuchi.getGreen();
			int b = colFuchi.getBlue();

			// Each channel is scaled by 1+gradDeg and clamped to 0..255: (96,32,32) with 0.3 gives
			// (124,41,41). The lower clamp only matters when gradDeg is below -1.
			int r2 = (int)(r + r*gradDeg);
			if(r2<0){
				r2 = 0;
			}
			if(r2 > 255){
				r2 = 255;
			}

			int gb2 = (int)(gb + gb*gradDeg);
			if(gb2<0){
				gb2 = 0;
			}
			if(gb2 > 255){
				gb2 = 255;
			}

			int b2 = (int)(b + b*gradDeg);
			if(b2<0){
				b2 = 0;
			}
			if(b2 > 255){
				b2 = 255;
			}


			g.setColor(new Color(r2, gb2, b2));
		}
		else{
			g.setColor(colFuchi);
		}
		//右側の角
		g.drawString(moji, x+cx1+cx2, y-cy1);
		g.drawString(moji, x+cx1+cx2, y+cy1+cy2);

		//左側の角
		g.drawString(moji, x-cx1, y+cy1+cy2);
		g.drawString(moji, x-cx1, y-cy1);

		// The corners keep the adjusted colour; the straight edges below go back to the base
		// outline colour.
		if(flgGradation){
			g.setColor(colFuchi);
		}

		// 上下と左右の縁
		for(int i=0;i<=cx2;i++){
			g.drawString(moji, x+i, y-cy1);
			g.drawString(moji, x+i, y+cy1+cy2);
		}
		for(int i=0;i<=cy2;i++){
			g.drawString(moji, x+cx1+cx2, y+i);
			g.drawString(moji, x-cx1, y+i);
		}

	}


}
