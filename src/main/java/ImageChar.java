/*
 * Steps an animation through a table of image indexes, holding each table position for a set
 * number of update calls. It also stores the pixel size and half size of every image, so callers
 * can read the size of the current frame.
 */
import java.applet.Applet;
import java.awt.Image;

class ImageChar {

	protected Image[] image;

	/**
	 * 番号が表すパターン表
	 */
	protected int[] TableImage;
	/**
	 * パターン表カウンタ
	 */
	protected int CounterTable = 0;

	/**
	 * 表の待ち時間
	 */
	protected int[] WaitImage;

	/**
	 * 表の待ち時間カウンタ
	 */
	protected int CounterWait;

	/**
	 * 画像の大きさ取得に使うアプレット
	 */
	protected Applet applet;

	/**
	 * コンストラクタ
	 */
	public ImageChar(
		Image[] img,
		int[] table,
		int[] wait,
		Applet app) {
		TableImage = table;
		image = img;
		WaitImage = wait;
		// Each table position has its own wait count, and the count for position 0 is loaded here.
		CounterWait = WaitImage[CounterTable];
		applet = app;

		paintWidth = new int[image.length];
		paintHeight = new int[image.length];
		paintWidth2 = new int[image.length];
		paintHeight2 = new int[image.length];

		//	幅0の間は SetWidthHeight で大きさの取得を試みる
		paintWidth[0] = 0;
		paintHeight[0] = 0;
		SetWidthHeight();
	}

	/**
	 * 画像の幅・高さをセットする（キャッシュ）
	 */
	public void SetWidthHeight() {
		// Image.getWidth returns -1 until loading reports a size, so this retries on later calls
		// while paintWidth[0] is 0 or less; the loop reads every image, so all entries must be
		// non-null by then.
		if (paintWidth[0] <= 0 && image[TableImage[CounterTable]] != null)
			for (int index = 0; index < image.length; index++) {
				paintWidth[index] = image[index].getWidth(applet);
				paintHeight[index] = image[index].getHeight(applet);
				paintWidth2[index] = paintWidth[index] >> 1;
				paintHeight2[index] = paintHeight[index] >> 1;
			}
	}

	/**
	 * 更新
	 */
	public void update() {
		// With WaitImage {5, 5, 5, -2}, when the counter reaches position 3 its -2 sends it
		// straight back to position 1 and loads that position's wait of 5, so a negative entry
		// acts as a loop marker and is never shown. A wait of 0 leaves CounterWait at 0, and the
		// animation then stops.
		if (CounterWait > 0) {
			CounterWait--;
			if (CounterWait == 0) {
				CounterTable++;
				if (CounterTable >= TableImage.length)
					CounterTable = 0;
				else if (WaitImage[CounterTable] < 0)
					CounterTable += WaitImage[CounterTable];

				CounterWait = Math.abs(WaitImage[CounterTable]);
			}
		}
	}

	public Image getImage() {
		return image[TableImage[CounterTable]];
	}

	private int[] paintWidth;

	public int getWidth() {
		return paintWidth[TableImage[CounterTable]];
	}

	private int[] paintHeight;

	public int getHeight() {
		return paintHeight[TableImage[CounterTable]];
	}

	private int[] paintWidth2;

	public int getWidth2() {
		return paintWidth2[TableImage[CounterTable]];
	}

	private int[] paintHeight2;

	public int getHeight2() {
		return paintHeight2[TableImage[CounterTable]];
	}

	public int getIndex() {
		return CounterTable;
	}

	public void setIndex(int index) {
		// setIndex takes a table position, while setImage searches for the first position that
		// holds an image number; neither one reloads CounterWait.
		CounterTable = index;
	}

	public void setImage(int in) {
		for (int i = 0; i < TableImage.length; i++)
			if (TableImage[i] == in) {
				CounterTable = i;
				break;
			}
	}

	public Applet getApp() {
		return applet;
	}

}
