/*
 * Loads a stage's cell bytes from a file relative to the code base, draws the grid, and drives a
 * quarter-turn rotation of the whole floor. A rotation runs as startKaiten, then one kaitening per
 * frame until isKaitening becomes false, and cancelKaiten can wind it back. During a rotation
 * setKaitenPos maps any screen point through the rotation matrix about the centre, and both the
 * cell drawing and the actors use it. henkanX and henkanY give the cell an actor lands in after
 * the turn, using the cancel flag to know whether the turn was undone. A failed load leaves
 * localized error texts, which isError and paintErrorStr report.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

public class Floor extends Stage{
    private byte[] data;

    public static final int masWidth = 24;
    public static final int masHeight = 24;
    public static final int masWidth2 = 12;
    public static final int masHeight2 = 12;
    private int centerX, centerY;
    private ImageChar images;
    /**
     * Indexed by main.lang, like the other two-entry string tables here.
     */
    private static final String[] STR_ZIZOU = {"\u5730", "A"}; // 地
    private static final String[] STR_BALLOON =
    {"\u98a8", "B"}; // 風
    private int ofstZizouW, ofstZizouH;
    private int ofstBalloonW, ofstBalloonH;

    private int goalOffset, goalSize;

    // 床回転
    private MatrixPolygon mat = new MatrixPolygon();
    private double angle;

    /**
     * 2π / 24 / 2 = π/24 per frame, so a π/2 turn takes about twelve frames.
     */
    private static final double SPEED_ANGLE =
    Math.PI * 2 /
    masWidth / 2;
    private Polygon poly = new Polygon();
    private Polygon paintPoly = new Polygon();

    static Color COL_BACK = new Color(188, 188, 255);

    private String strError0 = null;
    private String strError1 = null;
    private static final String[] STR_ERROR0 =
    {"\u30e1\u30e2\u30ea\u4e0d\u8db3\u3067\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093\u3002",
     "Memory error"};
    private static final String[] STR_ERROR1 =
    {"\u518d\u8d77\u52d5\u3057\u3066\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
     "Please restart"};
    private Game main;

    // 回転関係の変数
    private int houkou;		// 回転の向き（0左 1右）
    private boolean flgKaiten;	// 回転中か
    private double cntAngle;	// 床との回転でのカウント
    private double speedAngle;	// 回転向き
    private boolean flgCancel;  // 回転中止要求

    // 回転時の描画位置
    private int kaitenX, kaitenY;

    // コンストラクタ
    public Floor(ImageChar im, String filename, int size, Game gm, GradColor back, int xx, int yy){
	super(back);
        images = im;
	centerX = xx;
	centerY = yy;
	main = gm;
	
	// 配列生成
	data = new byte[size];

	// 床の四角形を初期化しておく
	poly.npoints = 4;
	// 実際に描画される床の四角形を初期化しておく
	paintPoly.npoints = 4;

	// 地蔵の文字位置のずらし量を計算
	ofstZizouW = -(main.mediumFm.stringWidth(STR_ZIZOU[main.lang])>>1);
	// A quarter of the font height lowers the baseline, and together with the negated half text
	// width just computed this centres the label on the cell.
	ofstZizouH = main.mediumFm.getHeight()>>2;

	// 風船の文字位置のずらし量を計算
	ofstBalloonW = -(main.mediumFm.stringWidth(STR_BALLOON[main.lang])>>1);
	ofstBalloonH = main.mediumFm.getHeight()>>2;

	// ステージデータを読み込む
	DataInputStream dstrm;
	// Any failure while opening or reading is caught and turned into the error strings below.
	try(InputStream istrm = new URL(main.getCodeBase(), filename).openStream()){
            dstrm = new DataInputStream(istrm);
            int r = 0;
	    int readoff = 0;
	    // 終端に達するか配列が埋まるまで読む
	    while(r>=0 && readoff<data.length){
		r = dstrm.read(data, readoff, data.length-readoff);
		readoff += r;
	    }
	}catch(Exception e){
	    strError0 = STR_ERROR0[gm.lang];
	    strError1 = STR_ERROR1[gm.lang];
	}
    }

    public boolean isError(){
	return (strError0!=null);
    }

    public void paintErrorStr(Graphics g){
	g.drawString(strError0, 0, main.height>>2);
	g.drawString(strError1, 0, main.height>>1);
    }

    public boolean init(int idx, ActorManager actm){
        boolean f = super.init(data, idx, actm);

	// The rectangle is centred on the origin, with half-sizes of suuX and suuY times half a cell;
	// for example, 5 columns give x from -60 to 60.
	int xx = getSuuX()*masWidth2;
        int yy = getSuuY()*masHeight2;
        poly.xpoints[0] = -xx;
        poly.xpoints[1] = xx;
        poly.xpoints[2] = poly.xpoints[1];
        poly.xpoints[3] = poly.xpoints[0];
        poly.ypoints[0] = -yy;
        poly.ypoints[1] = poly.ypoints[0];
        poly.ypoints[2] = yy;
        poly.ypoints[3] = poly.ypoints[2];

	initGoal();

        flgKaiten = false;
        angle = 0;
        cntAngle = 0;
        flgCancel = false;

        return f;
    }

    // 床データを戻す（デバッグ用）
    public void debugOut(){
	for(int y=0 ; y<getSuuY() ; y++){
	    String buf = "";
	    for(int x=0 ; x<getSuuX() ; x++){
		buf += getKind(x, y) + " ";
	    }
	    System.out.println(buf);
	}
    }

    // 画面内のマスかどうか
    public boolean isClip(int x, int y){
        return (x>=0) & (x<getSuuX()) & (y>=0) & (y<getSuuY());
    }

    // 回転開始
    public void startKaiten(int h){
        houkou = h;
        flgKaiten = true;
        angle = 0;
	mat.initMatrix();
        // Counts down the remaining angle of a quarter turn by SPEED_ANGLE per frame; houkou 0
        // turns with negative speed.
        cntAngle = Math.PI/2;
        if(h==0){
            speedAngle = -SPEED_ANGLE;
        }else{
            speedAngle = SPEED_ANGLE;
        }
        flgCancel = false;
    }

    // 回転取りやめ
    public void cancelKaiten(){
        flgCancel = true;
        // The remaining count becomes the angle already turned and the direction flips, so the
        // floor unwinds to angle 0 in as many frames as it has turned. For example, cancelling
        // after 4 frames leaves 4 more.
        cntAngle = Math.PI/2 - cntAngle;
        speedAngle = - speedAngle;
    }

    // 回転が取りやめかどうか
    public boolean isCancel(){
        return flgCancel;
    }

    // 回転中
    public void kaitening(){
        angle += speedAngle;
        mat.initMatrix();
	mat.setHenkanAngle(angle);
        cntAngle -= SPEED_ANGLE;
        // When the count runs out, the grid data is turned only if the rotation was not cancelled.
        // flgCancel stays set, so each actor's endKaiten can still read it.
        if(cntAngle<=0){
            flgKaiten = false;
            if(!flgCancel){
                if(houkou==0){
                    leftKaiten();
                }else{
                    rightKaiten();
                }
            }
        }
    }

    // 回転動作中かどうか
    public boolean isKaitening(){
        return flgKaiten;
    }

    // マス位置が回転後どこに移るかの関数
    public int henkanX(int x, int y){
        if(flgCancel) return x;
        // Example on a 5 by 5 grid: houkou 0 sends cell (1,0) to (0,3), and houkou 1 sends it to
        // (4,1).
        return (houkou==0) ? y : (getSuuY()-y-1);
    }
    public int henkanY(int x, int y){
        if(flgCancel) return y;
        return (houkou==0) ? (getSuuX()-x-1) : x;
    }

    // ゴール描画用処理
    protected void initGoal(){
        // The offset stays at minus half the size, so the goal circle shrinks about the cell
        // centre.
        goalOffset = -masWidth2;
        goalSize = masWidth;
    }
    public boolean updateGoal(){
        goalOffset ++;
        goalSize -= 2;
        // Starting from size 24 and shrinking by 2 per call, the 12th call reaches 0 and returns
        // true.
        return (goalSize<2);
    }

    // 全体の描画
    public void paint(Graphics g, int xs, int ys){
        paint(g, xs, ys, masWidth, masHeight);
    }

    // 全体の描画
    public void paint(Graphics g, int xs, int ys, int w, int h){
	g.setColor(COL_BACK);
	// The extra masWidth - w keeps the background covering full-size cells when a smaller step w
	// is used; with w = 24 it covers exactly the grid.
	g.fillRect(xs, ys,
		   getSuuX()*w + (masWidth - w),
		   getSuuY()*h + (masHeight - h));
	paintNoBack(g, xs, ys, w, h);
    }

    // 背景以外の描画
    public void paintNoBack(Graphics g, int xs, int ys, int w, int h){
        // Cells start half a full cell in from xs and ys and advance by w and h, so smaller steps
        // pack them closer together.
        int yy = ys + masHeight2;
        for(int y=0 ; y<getSuuY() ; y++){
            int xx = xs + masWidth2;
            for(int x=0 ; x<getSuuX() ; x++){
                paint(g, getKind(x, y), xx, yy);
                xx += w;
            }
            yy += h;
        }
    }

    // 指定されたマス状態の描画
    private void paint(Graphics g, int kind, int paintX, int paintY){
	// Every cell goes through the rotation transform, so the whole grid turns as one during a
	// rotation.
	setKaitenPos(paintX, paintY);
        switch(kind){
        case 0:// 何もしない
            break;
        case 1:// 壁
            images.setIndex(1);
	    g.drawImage(images.getImage(),
			kaitenX-images.getWidth2(),
			kaitenY-images.getHeight2(),
			main);
            break;
        case 2:// 出口
            g.setColor(Color.black);
	    g.fillOval(kaitenX+goalOffset, kaitenY+goalOffset,
		       goalSize, goalSize);	
            break;
        case 3:// 葉っぱ
            images.setIndex(0);
	    g.drawImage(images.getImage(),
			kaitenX-images.getWidth2(),
			kaitenY-images.getHeight2(),
			main);
            break;
        case 4:// 地蔵
            images.setIndex(0);
	    g.drawImage(images.getImage(),
			kaitenX-images.getWidth2(),
			kaitenY-images.getHeight2(),
			main);
            g.setColor(Color.blue);
	    g.setFont(main.mediumFont);
            g.drawString(
			 STR_ZIZOU[main.lang],
			 kaitenX+ofstZizouW,
			 kaitenY+ofstZizouH);
            break;
        case 5:// 風船
            images.setIndex(0);
	    g.drawImage(images.getImage(),
			kaitenX-images.getWidth2(),
			kaitenY-images.getHeight2(),
			main);
            g.setColor(Color.red);
	    g.setFont(main.mediumFont);
            g.drawString(
			 STR_BALLOON[main.lang],
			 kaitenX+ofstBalloonW,
			 kaitenY+ofstBalloonH);
            break;
        }
    }

    // 床の描画位置を設定
    public void setKaitenPos(int x, int y){
        // Moves the point relative to the rotation centre, applies the matrix, then moves it back;
        // outside a rotation the point passes through unchanged. Each call overwrites kaitenX and
        // kaitenY, so they must be read before the next call.
        if(flgKaiten){
            x -= centerX;
            y -= centerY;
            kaitenX = centerX + (int)mat.henkanX(x, y);
            kaitenY = centerY + (int)mat.henkanY(x, y);
        }else{
            kaitenX = x;
            kaitenY = y;
        }
    }

    public int getKaitenX(){
        return kaitenX;
    }
    public int getKaitenY(){
        return kaitenY;
    }
}
