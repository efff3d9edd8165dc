import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

/**
 * Test helper: the game on the page stand-in, stepped frame by frame as GameApp.run() steps it.
 */
class GamePage {
	final AppletPage page;
	final Game game;

	GamePage(String... params) {
		page = new AppletPage(params);
		game = page.game;
		// The stage data is prepared before the title starts.
		game.runMaeshori();
		game.startTitle();
	}

	/** One pass of GameApp.run()'s loop, without the sleep. */
	void frame() {
		// Keys are taken before the mode step, as in run().
		game.handleKeyboard();
		switch (game.mode) {
			case GameApp.MODE_TITLE : game.runTitle(); break;
			case GameApp.MODE_GAME : game.runGame(); break;
			case GameApp.MODE_ENDING : game.runEnding(); break;
			case GameApp.MODE_STAGE_START : game.runStageStart(); break;
			case GameApp.MODE_GAMEOVER : game.runGameOver(); break;
			case GameApp.MODE_STAGE_END : game.runStageEnd(); break;
			case GameApp.MODE_ENTRY : game.runEntry(); break;
		}
		game.paintOffscreen();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Holds the key down for a frame, then releases it for a frame. */
	void key(int code) {
		// The key is seen down in one frame and up in the next. Boxes and turns act only on the
		// first frame of a press.
		game.keyboardEvent(code, true);
		frame();
		game.keyboardEvent(code, false);
		frame();
	}

	/** Steps until the game waits for a turn again (or the mode leaves play). */
	void settle() {
		// Stops after 400 frames without failing, unlike until. modeGame 0 and nothing moving
		// means the game waits for a turn.
		for (int i = 0; i < 400 && !(game.mode == GameApp.MODE_GAME && (Integer) get("modeGame") == 0 && !game.actMan.isMoving()); i++) {
			frame();
		}
	}

	/** Steps until the condition holds (at most 1000 frames). */
	void until(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			frame();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("not reached");
		}
	}

	/** Starts the stage with this zero-based number and steps through its first drop. */
	void stage(int no) {
		game.setStage(no);
		game.startStage();
		settle();
	}

	/** Starts a game from the title and steps through the stage start. */
	void startGame() {
		key(KeyEvent.VK_SPACE);
		settle();
	}

	/** Turns the board (VK_LEFT or VK_RIGHT) and waits until everything has fallen. */
	void turn(int code) {
		key(code);
		settle();
	}

	/**
	 * Plays the given board (rows of stage-file codes: . empty, # wall, G goal, L leaf, Z statue,
	 * B balloon, P player, E enemy, W block, H ghost) as stage 1; settle() steps its first drop.
	 */
	void play(String... rows) {
		int w = rows[0].length();
		// A 1x1 empty stage comes first, so the board is the second stage in the data. The zeros
		// after it end the list with width 0. Width must be at most 255, and w*rows at most 9995.
		byte[] data = new byte[10000];
		data[0] = 1;
		data[1] = 1;
		data[3] = (byte) w;
		data[4] = (byte) rows.length;
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < w; x++) {
				char c = rows[y].charAt(x);
				int k = ".#GLZB".indexOf(c);
				// P, E, W and H become 10 to 13, the actor kinds 0 to 3.
				data[5 + y * w + x] = (byte) (k >= 0 ? k : 10 + "PEWH".indexOf(c));
			}
		}
		set(floor(), "data", data);
		game.setStage(0);
		game.startStage();
	}

	private static Field field(Object o, String name) {
		try {
			// Only fields declared on the object's own class are found. A superclass field ends in
			// AssertionError.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static Object get(Object o, String name) {
		try {
			return field(o, name).get(o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	Object get(String name) {
		return get(game, name);
	}

	int left() {
		return (Integer) get("left");
	}

	/** Ends the game (debug C) and sends the ranking entry, back to the title. */
	void toTitleAfterGameOver() {
		settle();
		key(KeyEvent.VK_C);
		key(KeyEvent.VK_SPACE);
		// Sends the entry as if its button were pressed.
		page.entry.actionPerformed(null);
		frame();
	}

	@SuppressWarnings("unchecked")
	java.util.List<Actor> items() {
		return (java.util.List<Actor>) get(game.actMan, "items");
	}

	/** How many pieces of this class are enabled. */
	int enabled(Class<?> c) {
		int n = 0;
		for (Actor a : items()) {
			if (c.isInstance(a) && a.isEnabled()) {
				n++;
			}
		}
		return n;
	}

	Floor floor() {
		return (Floor) get("floor");
	}

	Player player() {
		return (Player) get("player");
	}

	String board() {
		StringBuilder sb = new StringBuilder();
		Floor f = floor();
		for (int y = 0; y < f.getSuuY(); y++) {
			for (int x = 0; x < f.getSuuX(); x++) {
				sb.append(f.getKind(x, y));
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	void close() {
		// Each page opens a window, so every test must close it.
		page.frame.dispose();
	}
}
