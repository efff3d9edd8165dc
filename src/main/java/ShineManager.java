/*
 * Spawns a short burst of sparkles around the actor's position, reusing three Shine slots. start
 * sets a budget of ten launches and spends one at once. Each update advances every slot and
 * relaunches at most one idle slot while budget remains. Once no slot is active the manager stops
 * itself, and all sparkles are painted white.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * Kq
 */
public class ShineManager extends Actor {
	private static final int SUU_SHINE = 3; // Kq̐
	private Shine[] shine = new Shine[SUU_SHINE]; // 
	private int cntTime; // ^Ci[
	private static final int MAX_CNTTIME = 10; // ő^CiNԂ̐ŏoĂւ̐)
	private static final int RND_SIZE = 3; // caANpxȂ傫Ȍꂽ̂̑傫̂΂C

	/**
	 * RXgN^
	 */
	public ShineManager(Floor f_) {
		super(f_);
		for (int i = 0; i < SUU_SHINE; ++i) {
			shine[i] = new Shine(); 
		}
	}

	/**
	 * N
	 */
	public void start() {
		super.start();
		cntTime = MAX_CNTTIME;
		startShine(0);
	}
	
	/**
	 * ~
	 */
	public void stop() {
		super.stop();
		for (int i = 0; i < SUU_SHINE; ++i) {
			shine[i].stop();
		}
	}

	/**
	 * XV
	 */
	private void update() {
		if (isEnabled()) {
			int cnt = 0;
			for (int i = 0; i < SUU_SHINE; ++i) {
				shine[i].update();
				if (shine[i].isEnabled()) ++cnt;
			}
			if (cnt == 0) {
				stop();
			} else if (cntTime > 0) {
				for (int i = 0; i < SUU_SHINE; ++i) {
					if (!shine[i].isEnabled()) {
						startShine(i);
						break;
					}
				}
			}
		}
	}
	
	private void startShine(int startno) {
		--cntTime;
		int x_ = getX() + (int)(Math.random() * Floor.masWidth) - Floor.masWidth2;
		int y_ = getY() + (int)(Math.random() * Floor.masHeight) - Floor.masHeight2;
		// Peak size is 3, 4 or 5.
		int size_ = 3 + (int)(Math.random() * RND_SIZE);
		shine[startno].start(x_, y_, size_);
	}
	
	/**
	 * `
	 * @param g Graphics
	 */
	public void paint(Graphics g) {
		if (isEnabled()) {
			g.setColor(Color.white);
			for (int i = 0; i < SUU_SHINE; ++i) {
				shine[i].paint(g);
			}
		}
	}
	
	/**
	 * ҋNԂ̓
	 */
	public void waiting() {
		update();
	}
	
	/**
	 * ؂ւԂ̓
	 */
	public void kaitening() {
		update();
	}
	
	/**
	 * ړԂ̓
	 */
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
