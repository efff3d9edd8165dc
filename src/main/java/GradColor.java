/*
 * Holds either a start and end colour, or a choice of RGB channels with their start and end
 * values. Each constructor fills only its own set of fields and leaves the other set at its
 * defaults.
 */
import java.awt.Color;

/**
 * グラデーションの色。呼び出し側は作るだけなので値を持つのみ
 */
public class GradColor {
	private Color colFrom, colTo;	// 始まりと終わりの色
	private boolean red, green, blue;	// 変化させる色の成分
	private int from, to;	// 成分の始まりと終わりの値

	public GradColor(Color colFrom, Color colTo) {
		this.colFrom = colFrom;
		this.colTo = colTo;
	}

	public GradColor(boolean red, boolean green, boolean blue, int from, int to) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.from = from;
		this.to = to;
	}
}
