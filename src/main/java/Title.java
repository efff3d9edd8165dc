import java.awt.Color;
import java.awt.Graphics;

/**
 * ^Cgʏ
 */
public class Title {
	private static final String[] strTitle = {"カレイド", "Kaleidoscope"};
	private static final String[] strTitle2 = {" ポ ン 太 の パ ズ ル ", " Ponta's Puzzle "};
	private static final String[] strClick = {
		"クリックかスペースキーでスタート",
		"Click or Space bar"};
	private static final String STR_COPY = "Copyright ";
	private static final String STR_HN = " SAMPLEWORKS";
	private String strCopyright; // STR_COPY + cnŊJP[Q[̃打\N
	private static final int YEAR = 2001; // Jn
	private Moji mojiTitle2 = new Moji(); // P"

	private Game main;	 // Q[VXe
	private Floor floor; // ^CẗŋΉi[v
	private ActorManager actMan; // L[ԗpi[v
	
	/**
	 * RXgN^
	 */
	public Title(Game main_, Floor floor_, ActorManager actMan_) {
		main = main_;
		floor = floor_;
		actMan = actMan_;
		start();
	}

	/**
	 * Nisࡁj
	 */
	public void start() {
		
		int year = getYYYY();
		strCopyright = STR_COPY + String.valueOf(YEAR);
		if (year > YEAR) strCopyright += "-" + String.valueOf(year);
		strCopyright += STR_HN;
		
		// OFF_Y is already 120 here because field initializers run before the constructor body, so
		// the subtitle sits at y 180.
		mojiTitle2.init(strTitle2[main.getLang()], Color.blue,
									 main.smallFont, main.smallFm, main.width, OFF_Y + (OFF_Y >> 1));
	}
	
	private int getYYYY() {
		java.util.Calendar cl = java.util.Calendar.getInstance();
		return cl.get(java.util.Calendar.YEAR);
	}
	
	private static final Color[] colMoji = { // sʂ܂
	new Color(255, 80, 128), // sNȐ@_0
	new Color(64, 240, 96),  // Η΁@_1
	new Color(128, 80, 255), // @_2
	};
	private static final Color[] colFuchi = { // sʂ
	// RpXƕ₷悤ɔ܂
	new Color(255, 255, 255), // @_0
	new Color(255, 255, 255), // Fił@_1
	new Color(255, 255, 255), // ît^ީ@_2
	};
	
	private int x0, y0; // eʒu
	/**
	 * ^CgʕCl܂
	 */
	public void paintFirst(Graphics g) {
		g.setFont(main.titleFont);
		int x = (main.width - main.titleFm.stringWidth(strTitle[main.getLang()])) >> 1;
		String moji;
		// Characters are drawn one at a time so each can take the next of the three colMoji
		// colours, while the starting x centres the whole string.
		for (int i = 0, iro = 0; i < strTitle[main.getLang()].length(); ++i) { // 1UO`
			moji = strTitle[main.getLang()].substring(i, i + 1);
			main.paintFuchidori(g, moji,
					colMoji[iro], colFuchi[iro], true,
					-0.3,
					x, main.titleFm.getHeight(),
					2, 2, 2, 2, main.titleFm);
			x += main.titleFm.stringWidth(moji);
			iro = (iro + 1) % colMoji.length;
		}
	}
	
	private void paintMsg(Graphics g) {
		g.setFont(main.smallFont);
		g.setColor(Color.white);
		g.drawString(strClick[main.getLang()],
		(main.width - main.smallFm.stringWidth(strClick[main.getLang()])) >> 1,   
		(main.height >> 1) + (main.height >> 2));
		g.setFont(main.mediumFont);
		g.drawString(strCopyright,
		(main.width - main.mediumFm.stringWidth(strCopyright)) >> 1,
		main.height - main.mediumFm.getHeight());
		mojiTitle2.paintRoundBack(g, Color.white, 10, 10);
		mojiTitle2.paint(g);
	}
	
	private int OFF_Y = 120;
	public void paint(Graphics g) {
		g.setColor(Color.black);
		// The band runs from OFF_Y down to OFF_Y above the bottom edge.
		g.fillRect(0, OFF_Y, main.width, main.height - (OFF_Y << 1));
		floor.paintNoBack(g, x0, y0, Floor.masWidth, Floor.masHeight);
		actMan.paint(g);
		
		paintMsg(g);
	}
	
	/**
	 * Nisƃp[Ħjc
	 * @param player v[Nx
	 */
	public void init(Player player) {
		actMan.stopItems();
		floor.init(0, actMan);
		x0 = 12; 
		y0 = 12;
		player.setKiteiPos(x0, y0);
		actMan.initKitei();
		player.stopFukidashi();
	}
	
	/**
	 * ^CgʂXV
	 */
	public void update() {
		floor.kaitening();
		actMan.kaitening();
		// When the floor reports its kaitening has ended, the actors get endKaiten and the floor
		// starts another, so the title screen keeps moving.
		if (!floor.isKaitening()) {
			actMan.endKaiten();
			floor.startKaiten(1);
		}
	}
}
