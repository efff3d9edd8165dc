/*
 * Animates an eight-vertex shape whose four diagonal corners stay SIZE pixels from the centre
 * while the four vertices between them move out along the axes by size. The size rises by one per
 * update up to maxSize and then falls back to zero. start sets the corners and resets the size,
 * update moves only the axis vertices, and paint fills the polygon while size is positive, so a
 * fresh instance draws nothing before start.
 */
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * キラっとマーク
 */
class Shine {
	private int x, y; // A̍ŒS
	private int size, speedSize, maxSize; // TCY
	private static final int SIZE = 7; // ⒶTCYizAj
	
	/**
	 * RXgN^
	 */
	public Shine() {}
	
	/**
	 * N
	 * @param X_ W
	 * @param Y_ W
	 * @param maxsize_ @ő傫
	 */
	public void start(int X_, int Y_, int maxsize_) {
		x = X_;
		y = Y_;
		maxSize = maxsize_;
		size = 1;
		speedSize = 1;
		setPolyPos();
		setPolySize();
	}
	
	/**
	 * ~
	 */
	public void stop() {
		size = 0;
	}
	
	/**
	 * Is** 
	 */
	public boolean isEnabled() {
		return size > 0;
	}

	/**
	 * XV
	 */
	public void update() {
		if (size > 0) {
			size += speedSize;
			// Example with maxSize 4: size goes 1, 2, 3, 4 (direction flips), 3, 2, 1, 0, and then
			// isEnabled turns false.
			if (size >= maxSize) {
				speedSize = -1;
			}
			setPolySize();
		}
	}
	
	private void setPolyPos() {
		poly.xpoints[0] = x - SIZE;
		poly.ypoints[0] = y - SIZE;
		poly.xpoints[1] = x;
		poly.ypoints[1] = y;
		poly.xpoints[2] = x + SIZE;
		poly.ypoints[2] = y - SIZE;
		poly.xpoints[3] = x;
		poly.ypoints[3] = y;
		poly.xpoints[4] = x + SIZE;
		poly.ypoints[4] = y + SIZE;
		poly.xpoints[5] = x;
		poly.ypoints[5] = y;
		poly.xpoints[6] = x - SIZE;
		poly.ypoints[6] = y + SIZE;
		poly.xpoints[7] = x;
		poly.ypoints[7] = y;
	}

	private void setPolySize() {
		poly.ypoints[1] = y - size;
		poly.xpoints[3] = x + size;
		poly.ypoints[5] = y + size;
		poly.xpoints[7] = x - size;
	}
	
	private Polygon poly = new Polygon(new int[8], new int[8], 8); // `|S
	
	/**
	 * A
	 * @param g Graphics
	 */
	public void paint(Graphics g) {
		if (size > 0) {
			g.fillPolygon(poly);
		}
	}
}
