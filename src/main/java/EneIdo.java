/*
 * A well piece that draws its image centred on its paint position only while enabled. It advances
 * its image animation in the waiting, turning and moving phases, each time after the base Actor
 * step has run.
 */
import java.awt.Graphics;

/**
 * 井戸。ほかと同じく落ちるが、何にも当たらない
 */
public class EneIdo extends Actor{
    private Game main;
    private ImageChar images;

    // コンストラクタ
    public EneIdo(ImageChar im, Floor fl, Game gm){
        super(fl);
        main = gm;
        images = im;
    }

    // 井戸表示
    public void paint(Graphics g){
        if(!isEnabled()) return;
        g.drawImage(images.getImage(),
		    paintX-images.getWidth2(), paintY-images.getHeight2(), main);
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
}
