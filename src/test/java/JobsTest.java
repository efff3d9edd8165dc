/*
 * End-to-end tests that drive the real Game through GamePage, which steps one loop frame at a time
 * and reads private fields by reflection. Each test builds a fresh page; started also presses
 * Space on the title and waits through the first drop. close disposes the page after every test,
 * so each test has to assign p. The tests follow whole jobs, from the title and turns to scoring,
 * clearing, misses, game over, ranking entry, continue, pause, give-up, page parameters and sound.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * One test a job, through the game as the page joins it. Stages 1 to 4 of stage0.bin after their
 * first drop: 1) player on a wall at (1,2), goal (3,2): R clears; 2) heavy player crushed the
 * enemy: R clears; 3) player risen to the top: R then L clears, R R meets the ghost; 4) R lets the
 * block crush the enemy, R again clears, L drops the enemy on the player.
 */
class JobsTest {
	private GamePage p;

	@AfterEach
	void close() {
		// Only the last page put in p is closed here, so a test that replaces p closes the earlier
		// page itself.
		p.close();
	}

	private GamePage started(String... params) {
		p = new GamePage(params);
		p.startGame();
		return p;
	}

	@Test
	void startShowsTheTitleWithStageZeroTurning() {
		p = new GamePage();
		assertEquals(GameApp.MODE_TITLE, p.game.mode);
		assertFalse(p.game.flgLoadError);
		// Stage 0 of the default data is 19 cells wide and plays on the title screen.
		assertEquals(19, p.floor().getSuuX());
		p.frame();
		String board = p.board();
		// The board is captured after one frame, then frames are stepped until a cell changes,
		// which shows the title board turns by itself.
		p.until(() -> !p.board().equals(board));
		assertTrue(p.floor().isKaitening());
	}

	@Test
	void stopThenStartAtOnceLeavesOneGameLoop() throws InterruptedException {
		p = new GamePage();
		p.game.start();
		p.game.stop();
		p.game.start();
		Thread.sleep(500);
		// Start, stop and an immediate restart; after half a second, exactly one live thread may
		// have GameApp.run on its stack.
		assertEquals(1, Thread.getAllStackTraces().values().stream().filter(s -> java.util.Arrays.stream(s)
			.anyMatch(e -> e.getClassName().equals("GameApp") && e.getMethodName().equals("run"))).count());
		p.game.stop();
	}

	@Test
	void triggerOnTheTitleStartsAtStageOneWithThreeLeft() {
		p = new GamePage();
		// key presses for one frame and releases for the next, so one Space goes from the title to
		// the stage start with score 0, 3 left and the zero-based stage 0.
		p.key(KeyEvent.VK_SPACE);
		assertEquals(GameApp.MODE_STAGE_START, p.game.mode);
		assertEquals(0, p.game.getScore());
		assertEquals(3, p.left());
		assertEquals(0, p.game.getStage());
		p.settle();
		assertEquals(GameApp.MODE_GAME, p.game.mode);
		assertEquals(5, p.floor().getSuuX());
	}

	@Test
	void turnMovesCellsAndPiecesAndATakenBackTurnIsNotCounted() {
		started();
		p.turn(KeyEvent.VK_LEFT);
		// After a left turn the goal (code 2) is at (2,1), the player has fallen to row 4, and the
		// turn counter reads 1.
		assertEquals(2, p.floor().getKind(2, 1));
		assertEquals(2, p.player().getFloorX());
		assertEquals(4, p.player().getFloorY());
		assertEquals(1, p.get("suuRoll"));

		String board = p.board();
		// A right turn is started and is still running two frames later; turning left then
		// restores the board, and suuRoll stays 1, so the turn that was taken back is not counted.
		p.key(KeyEvent.VK_RIGHT);
		p.frames(2);
		assertTrue(p.floor().isKaitening());
		p.turn(KeyEvent.VK_LEFT);
		assertEquals(board, p.board());
		assertEquals(4, p.player().getFloorY());
		assertEquals(1, p.get("suuRoll"));
	}

	@Test
	void leafGivesThirtyAndAShine() {
		p = new GamePage();
		p.key(KeyEvent.VK_SPACE);
		// The first drop takes the leaf: 30 points, the cell at (1,2) cleared, no leaves left, and
		// a shine piece shown while a free one remains.
		p.until(() -> p.game.getScore() > 0);
		assertEquals(30, p.game.getScore());
		assertEquals(0, p.floor().getSuuLeaf());
		assertEquals(0, p.floor().getKind(1, 2));
		assertNotNull(p.game.actMan.getStartItem(Game.KIND_SHINE));
		assertTrue(p.enabled(ShineManager.class) > 0);
	}

	@Test
	void goalClearsTheStageWithItsBonusAndStartsTheNext() {
		started();
		p.key(KeyEvent.VK_RIGHT);
		p.until(() -> p.game.mode == GameApp.MODE_STAGE_END);
		// The expected score is kept as its parts: 30 for the leaf, then 1000 + 100 - 1 added by
		// the clear after one counted turn.
		assertEquals(30 + 1000 + 100 - 1, p.game.getScore());
		p.settle();
		assertEquals(1, p.game.getStage());
		assertEquals(6, p.floor().getSuuX());
	}

	@Test
	void missRestartsTheStageWholeWithOneLessAndTheLastEndsTheGame() {
		started();
		// Stage index 3 is the fourth stage, where a left turn drops the enemy on the player; the
		// miss costs one life and reloads the same stage whole.
		p.stage(3);
		String board = p.board();
		p.turn(KeyEvent.VK_LEFT);
		assertEquals(2, p.left());
		assertEquals(3, p.game.getStage());
		assertEquals(board, p.board());

		// With one life left, the next miss ends the game.
		p.game.setLeft(1);
		p.key(KeyEvent.VK_LEFT);
		p.until(() -> p.game.mode == GameApp.MODE_GAMEOVER);
	}

	@Test
	void lastStageClearedEndsAsAllClearWithLeftBonus() {
		started();
		p.stage(3);
		// The fourth stage is the last, so clearing it leads to the ending, which adds 1000 for
		// each of the 3 lives left.
		p.turn(KeyEvent.VK_RIGHT);
		p.key(KeyEvent.VK_RIGHT);
		p.until(() -> p.game.mode == GameApp.MODE_STAGE_END);
		int score = p.game.getScore();
		p.until(() -> p.game.mode == GameApp.MODE_ENDING);
		assertEquals(score + 3 * 1000, p.game.getScore());
	}

	@Test
	void rankingEntryGetsTheScoreAndReturnsToTitleWhenSent() {
		// debug=1 lets C end the game. Space on the game-over screen opens the entry, and
		// page.entry records the parameters the game passed to it.
		started("debug=1");
		p.key(KeyEvent.VK_C);
		assertEquals(GameApp.MODE_GAMEOVER, p.game.mode);
		p.key(KeyEvent.VK_SPACE);
		assertEquals(GameApp.MODE_ENTRY, p.game.mode);
		assertEquals(java.util.List.of("gamecode01", "30", "1", "0", "", "0"), p.page.entry.params);
		assertTrue(p.page.entry.send.isEnabled());
		// Three frames without sending stay in the entry; pressing the send button returns to the
		// title on the next frame.
		p.frames(3);
		assertEquals(GameApp.MODE_ENTRY, p.game.mode);
		p.page.entry.send.dispatchEvent(new java.awt.event.ActionEvent(p.page.entry.send, java.awt.event.ActionEvent.ACTION_PERFORMED, "Send"));
		p.frame();
		assertEquals(GameApp.MODE_TITLE, p.game.mode);
	}

	@Test
	void continueYesResumesAtTheStageReachedAndNoStartsAgain() {
		started("debug=1");
		p.stage(2);
		p.toTitleAfterGameOver();
		// Space on the title opens the continue box, and six frames let it open, since updateEvent
		// ignores input before that.
		p.key(KeyEvent.VK_SPACE);
		p.frames(6);
		assertEquals(GameApp.MODE_TITLE, p.game.mode);
		// The default Yes resumes at stage index 2 with score 0, 3 lives and one continue used.
		p.key(KeyEvent.VK_SPACE);
		assertEquals(2, p.game.getStage());
		assertEquals(0, p.game.getScore());
		assertEquals(3, p.left());
		assertEquals(1, p.get("cntContinue"));

		p.toTitleAfterGameOver();
		p.key(KeyEvent.VK_SPACE);
		p.frames(6);
		// Down selects the second button, No, which starts again from stage 0.
		p.key(KeyEvent.VK_DOWN);
		p.key(KeyEvent.VK_SPACE);
		assertEquals(0, p.game.getStage());
		assertEquals(GameApp.MODE_STAGE_START, p.game.mode);
	}

	@Test
	void pauseStopsPlayUntilPAgainAndEEndsTheGame() {
		started();
		String board = p.board();
		p.key(KeyEvent.VK_P);
		assertTrue(p.game.pause);
		// While paused, a right turn changes nothing for 20 frames; P unpauses, and P then E
		// returns to the title.
		p.key(KeyEvent.VK_RIGHT);
		p.frames(20);
		assertEquals(board, p.board());
		p.key(KeyEvent.VK_P);
		assertFalse(p.game.pause);
		p.turn(KeyEvent.VK_LEFT);
		assertNotEquals(board, p.board());

		p.key(KeyEvent.VK_P);
		p.key(KeyEvent.VK_E);
		assertEquals(GameApp.MODE_TITLE, p.game.mode);
	}

	@Test
	void giveUpYesIsAMissAndNoGoesOn() {
		started();
		// G opens the give-up box; N goes on with play, and later G then Y counts as a miss and
		// leaves 2 lives.
		p.key(KeyEvent.VK_G);
		p.frames(6);
		p.key(KeyEvent.VK_N);
		assertFalse(p.player().isModeMiss());
		p.turn(KeyEvent.VK_LEFT);
		assertEquals(4, p.player().getFloorY());

		p.key(KeyEvent.VK_G);
		p.key(KeyEvent.VK_Y);
		assertTrue(p.player().isModeMiss());
		p.settle();
		assertEquals(2, p.left());
	}

	@Test
	void giveUpBoxLeftThroughPauseDoesNotFreezeTheNextGame() {
		started();
		// The game is left through pause while the give-up box is still open, and the next game
		// must still take turns.
		p.key(KeyEvent.VK_G);
		p.key(KeyEvent.VK_P);
		p.key(KeyEvent.VK_E);
		assertEquals(GameApp.MODE_TITLE, p.game.mode);
		p.startGame();
		p.turn(KeyEvent.VK_LEFT);
		assertEquals(4, p.player().getFloorY());
	}

	@Test
	void pageParametersSetLanguageFontFrameTimeAndStageData() {
		// lang=1 gives the pause box the title " Pause ", f sets the font name and wait sets the
		// frame time; dataSize=100 leaves stage 0 unfound, so the width is 0.
		p = new GamePage("lang=1", "f=Serif", "wait=40");
		assertEquals(1, p.game.getLang());
		assertEquals(" Pause ", GamePage.get(p.get("pauseBox"), "title"));
		assertEquals("Serif", Game.smallFont.getName());
		assertEquals(40, p.game.WAIT_TIME);
		p.close();

		p = new GamePage("dataSize=100");
		assertEquals(0, p.floor().getSuuX());
	}

	@Test
	void unreadableStageFileShowsTheErrorInsteadOfTheTitle() {
		// With nanido=7 the stage file cannot be read, the floor reports the error, and Space does
		// not start a game.
		p = new GamePage("nanido=7");
		assertTrue(p.floor().isError());
		p.key(KeyEvent.VK_SPACE);
		assertEquals(GameApp.MODE_TITLE, p.game.mode);
	}

	@Test
	void soundKeyLeavesSoundOff() {
		started();
		p.key(KeyEvent.VK_S);
		assertFalse(p.game.soundOn);
	}
}
