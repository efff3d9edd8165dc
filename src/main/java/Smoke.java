/*
 * Draws a rising puff of up to three shrinking circles in one of the col colours until the puff
 * disappears. init picks the colour and resets the timer. Each update adds 2 to counter and one
 * more trailing circle, and the actor stops once counter passes MAX_COUNT.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * oLemp
 */
public class Smoke extends Actor {
	protected int counter; // ^C[imɏĂ鎞ԉj
	protected static final int MAX_COUNT = 32;
	protected static final int MIN_COUNT = 16;

	protected static final Color[] col = {Color.white, Color.pink, Color.yellow}; // ^_[F
	protected int colNo; // ݂̐FiURGRi

	protected static final int SUU_ZANZOU = 3; //cʂ傫
	protected int cntZanzou; // cʗp
	
	Smoke(Floor f_) {
		super(f_);
	}
	public void init(int x_, int y_, int colNo_) {
		super.init(x_, y_);
		colNo = colNo_ % col.length;
		counter = 0;
		cntZanzou = 1;
	}
	public void paint(Graphics g) {
		if (isEnabled()) {
			int x_, y_;
			int size_;
			Color color = col[colNo];
			
			for (int i = 0; i < cntZanzou; ++i) {
				if ((MAX_COUNT - counter) > 0) {
					// Circle i has diameter MAX_COUNT - counter halved i times and sits 4i pixels
					// lower. At counter 8 the diameters are 24, 12 and 6.
					size_ = (MAX_COUNT - counter) >> i;
					x_ = getX() - (size_ >> 1);
					y_= getY() - (size_ >> 1) - counter + (i << 2);
					g.setColor(color);
					g.fillOval(x_, y_, size_, size_);
				}
			}
		}
	}

	private void update() {
		if (isEnabled()) {
			counter += 2;
			if (counter > MAX_COUNT) stop();
			if (cntZanzou < SUU_ZANZOU) ++cntZanzou;
		}
	}

	public void waiting() {
		update();
	}

	public void kaitening() {
		update();
	}
	
	public void moving(ActorManager am_) {
		update();
	}
	
	/**
	 * ǂ̃eت2͓ꉹȂ̂ŁA堶false
	 */
	protected boolean atariKabe() {return false;}
	
	/**
	 * kAɓꉹȂ̂false
	 */
	public boolean isMoving() {return false;}
}
