/*
 * Keeps an actor's position both as screen pixels and as a floor cell, and keeps the two in step:
 * moving in pixels updates the cell, and placing on a cell centres the pixels in it. Each frame a
 * caller runs one of waiting, kaitening, endKaiten or moving. moving applies a vertical speed and
 * steps the actor back one row when it leaves the grid. It then passes contacts with other actors
 * or special cells to hooks that subclasses can override. The cell origin x0, y0 is static and
 * shared by every actor, so setKiteiPos must run before any floor position is set.
 */
import java.awt.Graphics;

public abstract class Actor{
    // このクラスは位置関係の処理を担当
    // イベント処理は各エネミーが受け持つ
    // エネミーと床の当たり判定はここが担当
    private int x, y;               // 画面位置 (X,Y)
    private int fx, fy;             // 床の位置 (マス位置X,Y)
    /**
     * Static, so one setKiteiPos call moves the grid origin for every actor at once.
     */
    private static int x0, y0;	    //(1,1)の描画位置（定数）
    /**
     * Where paint should draw: the same as x, y except during a rotation, when kaitening sets it
     * from the floor's rotated position.
     */
    protected int paintX, paintY;   // 画面表示位置 (X,Y)
    private boolean flgMove;        // 床を動いているときtrue
    private boolean enabled;        // 有効ならばtrue
    private boolean flgRakka;       // 上から下ならtrue

    /**
     * Added to y on each moving frame. It grows toward 12 while falling and toward -12 while
     * rising, and startMove and setRakka reset it to 0.
     */
    private int speedRakka;         //現在の落下スピード
    private static final int SPEED_UP_MAX = -12;  //最大落下スピード上
    private static final int SPEED_RAKKA_MAX = 12;//最大落下スピード下

    protected Floor floor;// アクターが有効となる床

    // コンストラクタ
    public Actor(Floor f){
        floor = f;
    }

    // (1,1)の描画位置を設定
    public void setKiteiPos(int x, int y){
	x0 = x;
	y0 = y;
    }

    // 初期設定
    public void init(int fx, int fy){
        // Places the actor at the centre of the cell, then marks it falling with zero speed before
        // movement starts.
        setFloorPos(fx, fy);             //床の位置設定
        setRakka(true);           //上から下へ落下
        startMove();               // 動作開始
    }

    // スタート
    public void start(){
        enabled = true;	// 有効になる
    }

    // ストップ
    public void stop(){
        enabled = false;	// 無効になる
    }

    // 何もせず待機
    public void waiting(){
        if(!enabled) return;
    }

    // 回転中
    public void kaitening(){
        if(!enabled) return;
        // setKaitenPos and the two getters share one result held on the floor, so the getters must
        // be read straight after this call; x and y themselves stay unrotated.
        floor.setKaitenPos(x, y);
        paintX = floor.getKaitenX();
        paintY = floor.getKaitenY();
    }

    // 回転終了時
    public void endKaiten(){
        if(!enabled) return;
        // Maps the cell through the quarter turn. When the turn was cancelled, henkanX and henkanY
        // return the same cell and the actor stops; otherwise it starts moving again from zero
        // speed.
        setFloorPos(
		    floor.henkanX(fx, fy),
		    floor.henkanY(fx, fy));
        if(floor.isCancel()) endMove();
        else startMove();
    }

    // 動き始め
    protected void startMove(){
        flgMove = true;
        speedRakka = 0;
    }

    // 動き終わり
    protected void endMove(){
        flgMove = false;
    }

    // 動いているとき
    public void moving(ActorManager am){
        if(!enabled) return;
        if(!flgMove) return;
        // The move uses the speed from before this frame's increment, so the first frame after
        // startMove moves by 0 and the next by 1, or by -1 when rising.
        addY(speedRakka);
        if(flgRakka){
            // 上から下
            if(speedRakka<SPEED_RAKKA_MAX) speedRakka++;
            // Leaving the grid stops the actor and steps it back one row, which also snaps it to
            // that row's centre.
            if(!floor.isClip(fx, fy)){
                endMove();
                up1();
                return;
            }
        }else{
            // 下から上
            if(speedRakka>SPEED_UP_MAX) speedRakka--;
            if(!floor.isClip(fx, fy)){
                endMove();
                down1();
                return;
            }
        }

        Actor a;
        // Another actor in the same cell takes priority over the cell kind, and only this actor's
        // atariOther is called.
        a = am.getAtariActor(this);
        if(a!=null){
            atariOther(a);
            return;
        }
        // 床のマスタイプごとの処理
        switch(floor.getKind(fx, fy)){
        // A hook that returns true ends the frame. The defaults for kinds 2 to 5 return false, and
        // kind 0 or any other value does nothing.
        case 1:// 壁
            if(atariKabe()) return;
            break;
        case 2:// ゴール
            if(atariGoal()) return;
            break;
        case 3:// 葉っぱ
            if(atariLeaf()) return;
            break;
        case 4:// 地蔵
            if(atariZizou()) return;
            break;
        case 5:// 風船
            if(atariBalloon()) return;
            break;
        }
    }

    // 壁に当たったこと
    protected boolean atariKabe(){
        endMove();
        if(flgRakka){
            up1();
        }else{
            down1();
        }
        return true;
    }

    // ゴールの上に来たこと
    protected boolean atariGoal(){
        return false;
    }

    // 葉っぱの上に来たこと
    protected boolean atariLeaf(){
        return false;
    }

    // 地蔵の上に来たこと
    protected boolean atariZizou(){
        return false;
    }

    // 風船の上に来たこと
    protected boolean atariBalloon(){
        return false;
    }

    // 上の行に移動
    protected void up1(){
        setFloorY(fy-1);
    }

    // 下の行に移動
    protected void down1(){
        setFloorY(fy+1);
    }

    // 床のX位置を戻す
    public int getFloorX(){
        return fx;
    }

    // 床のY位置を戻す
    public int getFloorY(){
        return fy;
    }

    // 画面上のX位置を戻す
    public int getX(){
        return x;
    }

    // 画面上のY位置を戻す
    public int getY(){
        return y;
    }

    // 画面上のX位置を設定
    public void setX(int x){
        this.x = x;
        // Example: with x0 = 10, x = 58 gives (58-10)/24 = 2. Any x left of x0 gives -1, which
        // isClip treats as off the grid.
        fx = x - x0;
        if(fx<0) fx = -1;
        else fx /= Floor.masWidth;
        paintX = x;
    }

    // 画面上のY位置を設定
    public void setY(int y){
        this.y = y;
        fy = y - y0;
        if(fy<0) fy = -1;
        else fy /= Floor.masHeight;
        paintY = y;
    }

    // 画面上の位置を設定
    public void setPos(int x, int y){
        setX(x);
        setY(y);
    }

    // 画面上のX位置を増やす
    public void addX(int ax){
        setX(x+ax);
    }

    // 画面上のY位置を増やす
    public void addY(int ay){
        setY(y+ay);
    }

    // 床の位置を設定(未設定)
    public void setFloorPos(){
        setFloorPos(fx, fy);	// 同じもので更新
    }

    // 床の位置を設定
    public void setFloorPos(int x, int y){
        setFloorX(x);
        setFloorY(y);
    }

    // 床のX位置を設定
    public void setFloorX(int x){
        // Cell centre: with x0 = 10, cell 2 gives 10 + 48 + 12 = 70, which setX maps back to cell
        // 2.
        setX(x0+x*Floor.masWidth+Floor.masWidth2);
    }

    // 床のY位置を設定
    public void setFloorY(int y){
        setY(y0+y*Floor.masHeight+Floor.masHeight2);
    }

    // 動作中ならtrueを返す
    public boolean isMoving(){
        return enabled & flgMove;
    }

    // enabledを戻す
    public boolean isEnabled(){
        return enabled;
    }

    // 落下
    public void setRakka(boolean b){
        speedRakka = 0;
        flgRakka = b;
    }

    public boolean getRakka(){
        return flgRakka;
    }

    // 描画
    public abstract void paint(Graphics g);

    // アタリ判定
    public boolean atariHantei(Actor a){
        // Uses non-short-circuit &, so every check runs. The result is true only for two
        // different, enabled, checked actors in the same cell.
        return (a!=this) &
	    (a.isChecked()) & (isChecked()) &
	    (a.isEnabled()) & (isEnabled()) &
	    (a.getFloorX()==getFloorX()) &
	    (a.getFloorY()==getFloorY());
    }

    // 他のキャラクタに当たった
    public void atariOther(Actor a){
    }

    // ひっくり返り時呼び出し
    public void startPress(){
    }

    // このキャラクタは相手を押しつぶすか
    public boolean isPresser(){
        return false;
    }

    // このキャラクタは当たり判定の対象か
    public boolean isChecked(){
        return false;
    }
}
