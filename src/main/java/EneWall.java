/*
 * Draws a pink block that moves like any actor and crushes what it meets. As a presser it bounces
 * off other pressers, puts a player into its press state, and presses any other actor that is
 * falling. The block is drawn as a light top band one third of the cell high over a darker front
 * face, with white and dark edge lines for depth.
 */
import java.awt.Color;
import java.awt.Graphics;

public class EneWall extends Actor{
    // 壁
    private Game main;
    private int nx, ny, nx2, ny2;
    private int ny3, ny4;

    private static final Color COL_TOP = Color.pink;
    private static final Color COL_FRONT = COL_TOP.darker();
    private static final Color COL_DARK = COL_FRONT.darker();

    private int movingMode;
    private static final int MODE_NORMAL = 0;

    // コンストラクタ
    public EneWall(Floor fl, Game gm){
        super(fl);
        main = gm;

        nx = Floor.masWidth;
        ny = Floor.masHeight;
        nx2 = Floor.masWidth / 2;
        ny2 = Floor.masHeight / 2;

        // With a 24-pixel cell, the top band is 8 pixels and the front face is 24 - 8 - 1 = 15
        // pixels.
        ny3 = ny/3;
        ny4 = ny - ny3 - 1;
    }

    // 初期化
    public void init(int fx, int fy){
        super.init(fx, fy);
        movingMode = MODE_NORMAL;

    }

    // 壁表示
    public void paint(Graphics g){
        if(!isEnabled()) return;

        g.setColor(COL_TOP);
        g.fillRect(paintX-nx2,
		   paintY-ny2,
		   nx-1, ny3);
        g.setColor(COL_FRONT);
        g.fillRect(paintX-nx2+1,
		   paintY-ny2+ny3+1,
		   nx-1, ny4);
        g.drawLine(paintX+nx2-1,
		   paintY-ny2,
		   paintX+nx2-1,
		   paintY-ny2+ny3);
        g.setColor(Color.white);
        g.drawLine(paintX-nx2,
		   paintY-ny2+ny3,
		   paintX+nx2-2,
		   paintY-ny2+ny3);
        g.drawLine(paintX-nx2,
		   paintY-ny2+ny3+1,
		   paintX-nx2,
		   paintY+ny2-1);
        g.setColor(COL_DARK);
        g.drawLine(paintX+nx2-1,
		   paintY-ny2+ny3+1,
		   paintX+nx2-1,
		   paintY+ny2-1);
    }

    public void cancelMove1(){
        atariKabe();
    }
    /**
     * Runs when this wall enters another actor's cell. When an actor enters the wall's cell
     * instead, it sees isPresser true in its own atariOther.
     */
    public void atariOther(Actor a){
        if(a.isPresser()){
            atariKabe();
        }else if(a instanceof Player){
            ((Player)a).startPress();
        }else if(a.getRakka()){
            a.startPress();
        }
    }

    // このキャラクタは相手を押しつぶす
    public boolean isPresser(){
        return true;
    }

    // このキャラクタは当たり判定の対象
    public boolean isChecked(){
        return true;
    }
}
