/*
 * Moves a basic enemy with two modes. In normal mode it falls, rotates and collides through the
 * Actor logic; in pressed mode it has been flipped over. Pressing adds to the score, draws the
 * enemy at reduced height, and makes it fall off the screen under its own speed, after which it is
 * disabled. While pressed, every per-frame entry point goes to update and the end of a rotation is
 * ignored. isChecked and isMoving both report false, so the enemy takes no further part in
 * collisions.
 */
import java.awt.Graphics;

public class Enemy1 extends Actor{
    // 敵１
    private Game main;
    private ImageChar images;
    private int nx, ny, nx2, ny2;

    private int movingMode;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_PRESS = 99;

    private static final int MAX_YSPEED = 12;
    private int Yspeed;

    private static final int SC_ZAKO = 50; // 雑魚

    // コンストラクタ
    public Enemy1(ImageChar im, Floor fl, Game gm){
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
        movingMode = MODE_NORMAL;

    }

    // 敵表示
    public void paint(Graphics g){
        if(!isEnabled()) return;

        if(movingMode == MODE_PRESS){
            // ひっくり返り中
            g.drawImage(images.getImage(),
			paintX-nx2, paintY-ny2,
			nx, ny2, main);
        }else{
            g.drawImage(images.getImage(),
			paintX-nx2, paintY-ny2, main);
        }
    }

    public boolean isChecked(){
        // A pressed enemy is left out of collision checks, so it cannot be pressed or hit a second
        // time.
        return (movingMode != MODE_PRESS);
    }

    public void cancelMove1(){
        atariKabe();
    }

    /**
     * Falls with a speed that grows by 1 per frame up to 12, and disables itself once y passes the
     * bottom of the screen by one image height.
     */
    private void updatePress(){
        addY(Yspeed);
        if(Yspeed<MAX_YSPEED) Yspeed ++;
        if(getY()>main.height+ny) stop();
    }

    public void startPress(){
        startPress(SC_ZAKO);
        main.soundPlay(2);
    }

    /**
     * Shifts the enemy down by ny - ny2 and resets the fall speed before adding the score.
     */
    public void startPress(int score){
        movingMode = MODE_PRESS;
        addY(ny-ny2);
        Yspeed = 0;
        main.addScore(score);
    }

    private void update(){
        if(!isEnabled()) return;

        switch(movingMode){
        case MODE_NORMAL:
            break;
        case MODE_PRESS:
            // ひっくり返り中
            updatePress();
            break;
        }
    }

    public void waiting(){
        if(movingMode!=MODE_PRESS){
            super.waiting();
            images.update();
        }else{
            update();
        }
    }

    public void kaitening(){
        if(movingMode!=MODE_PRESS){
            super.kaitening();
        }else{
            update();
        }
    }

    public void endKaiten(){
        // Skipping the cell remapping leaves a pressed enemy's position unchanged when a rotation
        // ends.
        if(movingMode!=MODE_PRESS) super.endKaiten();
    }

    protected void startMove(){
        super.startMove();
    }

    protected void endMove(){
        super.endMove();
    }

    public void moving(ActorManager am){
        if(movingMode!=MODE_PRESS){
            super.moving(am);
            images.update();
        }else{
            update();
        }
    }

    /**
     * In pressed mode there is no bounce, and false is returned.
     */
    protected boolean atariKabe(){
        if(movingMode!=MODE_PRESS){
            return super.atariKabe();
        }
        return false;
    }

    public boolean isMoving(){
        if(movingMode!=MODE_PRESS){
            return super.isMoving();
        }
        return false;
    }

    /**
     * A presser or another falling actor makes this enemy bounce back one row; a player receives
     * the hit through its atari method.
     */
    public void atariOther(Actor a){
        if(a.isPresser()){
            atariKabe();
        }else if(a instanceof Player){
            ((Player)a).atari();
        }else if(a.getRakka()){
            atariKabe();
        }
    }
}
