/*
 * Holds a point value and has stop and paint methods that do nothing.
 */
import java.awt.Graphics;

/**
 * 得点の浮き文字。表示を始める所がないので描かれることはない
 */
public class MojiChar {
	private int point;	// 表す得点

	public MojiChar(int point) {
		this.point = point;
	}

	public void stop() {
	}

	public void paint(Graphics g) {
	}
}
