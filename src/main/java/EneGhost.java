/*
 * Moves a ghost that rises instead of falling and disappears after a fixed number of stops. Each
 * stop that is not caused by a cancelled rotation spends one life; the last life makes it blink,
 * and the stop after that disables it. Its animation frame advances on every waiting, rotating or
 * moving call, and touching a player passes the hit to the player.
 */
import java.awt.Graphics;

public class EneGhost extends Actor{
    // ゴースト
    private Game main;
    private ImageChar images;
    private int nx, ny, nx2, ny2;

    private int movingMode;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_BLINK = 10;

    private int cntLife;	// どの次マス消えるまでの数
    private static final int MAX_CNTLIFE = 3;
    private int cntBlink;

    // コンストラクタ
    public EneGhost(ImageChar im, Floor fl, Game gm){
        super(fl);
        main = gm;
        images = im;
        nx = images.getWidth();
        ny = images.getHeight();
        nx2 = images.getWidth2();
        ny2 = images.getHeight2();
    }

    // 初期化
    public void init(int fx, int fy){
        super.init(fx, fy);
        // Overrides the falling direction that super.init set, so the ghost moves upward.
        setRakka(false);
        images.setIndex(0);
        movingMode = MODE_NORMAL;

        cntLife = MAX_CNTLIFE;
        cntBlink = 0;
    }

    // ゴースト表示
    public void paint(Graphics g){
        if(!isEnabled()) return;
        if(movingMode==MODE_BLINK){
            // cntBlink cycles 1, 2, 0, so while blinking the ghost is drawn on two of every three
            // paints.
            cntBlink = ++cntBlink % 3;
            if(cntBlink==0) return;
        }
        g.drawImage(images.getImage(),
		    paintX-nx2, paintY-ny2, main);
    }

    public boolean isChecked(){
        return true;
    }

    public void waiting(){
        super.waiting();
        images.update();
    }

    public void kaitening(){
        super.kaitening();
        images.update();
    }

    public void moving(ActorManager am){
        super.moving(am);
        images.update();
    }

    protected void endMove(){
        super.endMove();
        // A cancelled rotation also ends in endMove, so it is skipped here and costs no life.
        if(!floor.isCancel()){
            // 回転ではない
            cntLife--;
            // Starting from 3, the third counted stop reaches 0 and starts the blinking, and the
            // fourth reaches -1 and disables the ghost.
            if(cntLife==0){
                // 消え始める
                movingMode = MODE_BLINK;
            }else if(cntLife<0){
                // 消える
                stop();
            }
        }
    }

    public void atariOther(Actor a){
        if(a instanceof Player){
            ((Player)a).atari();
        }
    }
}
