/*
 * Tests the rules under the jobs in JobsTest. Stage parsing is checked directly on a hand-built
 * byte array. Box input, the ranking limit, turn geometry, falling order, the piece pool, scoring,
 * statue, balloon, crushing, misses, the ghost and keyboard and mouse use of the boxes are checked
 * through GamePage. InPlay starts a new game for each of its tests and plays either boards built
 * with GamePage.play or the stages of stage0.bin.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest {
	@Test
	void stageDataIsFoundByNumberAndEndsAtZeroWidthOrShortData() {
		// Layout: a 2x2 stage with leaves in its first and last cells, a 200x1 stage whose first
		// cell is a wall, and two zero bytes, so stage 2 has width 0. That is 210 bytes in all.
		byte[] data = new byte[2 + 4 + 2 + 200 + 2];
		data[0] = 2;
		data[1] = 2;
		data[2] = 3;
		data[5] = 3;
		data[6] = (byte) 200;
		data[7] = 1;
		data[8] = 1;
		Stage s = new Stage(null);
		ActorManager none = new ActorManager(null);

		assertTrue(s.init(data, 0, none));
		assertEquals(2, s.getSuuX());
		assertEquals(2, s.getSuuLeaf());
		// A cell and the leaf count are changed, then the reload shows that init rebuilds both
		// from the data.
		s.setKind(0, 0, 0);
		s.decSuuLeaf();
		assertTrue(s.init(data, 0, none));
		assertEquals(3, s.getKind(0, 0));
		assertEquals(2, s.getSuuLeaf());

		assertTrue(s.init(data, 1, none));
		assertEquals(200, s.getSuuX());
		assertEquals(1, s.getKind(0, 0));
		// A failed lookup keeps the 200 wide stage that was loaded before it.
		assertFalse(s.init(data, 2, none));
		assertEquals(200, s.getSuuX());
		// Cut to 100 bytes, stage 1 would need bytes up to 208, so it is not found.
		assertFalse(s.init(java.util.Arrays.copyOf(data, 100), 1, none));
	}

	@Test
	void boxOpenedWithTheTriggerHeldWaitsForItsRelease() {
		GamePage p = new GamePage("debug=1");
		p.startGame();
		p.stage(1);
		p.toTitleAfterGameOver();
		// Space is held before the continue box opens: ten frames stay on the title, and only a
		// fresh press after the release chooses the default Yes, at stage 1.
		p.game.keyboardEvent(KeyEvent.VK_SPACE, true);
		p.frames(10);
		assertEquals(GameApp.MODE_TITLE, p.game.mode);
		p.game.keyboardEvent(KeyEvent.VK_SPACE, false);
		p.frame();
		p.key(KeyEvent.VK_SPACE);
		assertEquals(GameApp.MODE_STAGE_START, p.game.mode);
		assertEquals(1, p.game.getStage());
		p.close();
	}

	@Test
	void scoreBelowTheEntryLimitGoesStraightToTheTitle() {
		// With score=100, Space on game over goes straight to the title and no parameters reach
		// the entry.
		GamePage p = new GamePage("debug=1", "score=100");
		p.startGame();
		p.key(KeyEvent.VK_C);
		p.key(KeyEvent.VK_SPACE);
		assertEquals(GameApp.MODE_TITLE, p.game.mode);
		assertTrue(p.page.entry.params.isEmpty());
		p.close();
	}

	/** Through a game at stage 1, on boards of its own or the stages of stage0.bin. */
	@Nested
	class InPlay {
		private final GamePage p = new GamePage();

		InPlay() {
			p.startGame();
		}

		@AfterEach
		void close() {
			p.close();
		}

		@Test
		void quarterTurnsMoveCellsWhereFloorHenkanSaysAndTurnTheWayTheySay() {
			p.play("#...", "..#.", ".L..", "G...");
			p.settle();
			Floor f = p.floor();
			for (int h = 0; h < 2; h++) {
				String[] before = p.board().split("\n");
				// Both directions are checked: each turn runs six frames, the turn position is
				// moved, the turn finishes, and then every old cell must sit where henkanX and
				// henkanY map it.
				f.startKaiten(h);
				for (int i = 0; i < 6; i++) {
					f.kaitening();
				}
				f.setKaitenPos(240 + 100, 240);
				assertEquals(h == 0, f.getKaitenY() < 240);
				while (f.isKaitening()) {
					f.kaitening();
				}
				for (int y = 0; y < 4; y++) {
					for (int x = 0; x < 4; x++) {
						assertEquals(before[y].charAt(x) - '0', f.getKind(f.henkanX(x, y), f.henkanY(x, y)));
					}
				}
			}
		}

		@Test
		void columnFallingTogetherLandsStacked() {
			// Two enemies stacked in column 0 fall together on a 10-row board. They end on rows 8
			// and 9 only if the lower one moves first, so the sum is 17.
			p.play("E.........", "E.........", "..........", "..........", "..........", "..........",
				"..........", "..........", "..........", ".........P");
			p.settle();
			int below = 0;
			for (Actor a : p.items()) {
				if (a instanceof Enemy1 && a.isEnabled()) {
					below += a.getFloorY();
				}
			}
			assertEquals(8 + 9, below);
		}

		@Test
		void piecesBeyondThePoolAreLeftOut() {
			p.play("WWWWWWWWWW", "##########", "..........", "..........", "..........", "..........",
				"..........", "..........", "..........", "P.........");
			p.settle();
			// Ten blocks are placed but nine are enabled; getStartItem has no free block left for
			// the tenth, so its cell stays empty.
			assertEquals(9, p.enabled(EneWall.class));
		}

		@Test
		void bonusWithoutPerfectCountsOnlyTurnsNotTakenBack() {
			p.play("P.G", "#..", "L..");
			p.settle();
			int score = p.game.getScore();
			// A left turn taken back at once by a right turn is not counted. One more right turn
			// reaches the goal with the leaf untaken, so the bonus is 100 - 1.
			p.key(KeyEvent.VK_LEFT);
			p.frames(2);
			p.turn(KeyEvent.VK_RIGHT);
			p.key(KeyEvent.VK_RIGHT);
			p.until(() -> p.game.mode == GameApp.MODE_STAGE_END);
			assertEquals(score + 100 - 1, p.game.getScore());
		}

		@Test
		void statueMakesThePlayerHeavyAndItCrushesTheEnemyBelow() {
			int score = p.game.getScore();
			p.stage(1);
			// The first drop of stage index 1 gives the player the statue, and the heavy player
			// crushes the enemy for 50.
			assertTrue(p.player().isModeZizou());
			assertEquals(score + 50, p.game.getScore());
		}

		@Test
		void balloonMakesThePlayerRise() {
			p.stage(2);
			// After a right turn on stage index 2 the balloon lifts the player to row 0, and it is
			// no longer falling.
			p.turn(KeyEvent.VK_RIGHT);
			assertFalse(p.player().getRakka());
			assertEquals(0, p.player().getFloorY());
		}

		@Test
		void blockFallingOnAnEnemyCrushesIt() {
			p.stage(3);
			int score = p.game.getScore();
			p.turn(KeyEvent.VK_RIGHT);
			// A right turn on stage index 3 drops the block on the enemy for 50, and the player is
			// not hurt.
			assertEquals(score + 50, p.game.getScore());
			assertFalse(p.player().isModeMiss());
		}

		@Test
		void blockFallingOnThePlayerIsAMiss() {
			p.play(".W.", "...", ".P.");
			p.until(() -> p.player().isModeMiss());
		}

		@Test
		void enemyOrGhostMeetingThePlayerIsAMiss() {
			p.stage(3);
			// On stage index 3 a left turn drops the enemy on the player; on stage index 2, two
			// right turns bring the ghost to the player.
			p.key(KeyEvent.VK_LEFT);
			p.until(() -> p.player().isModeMiss());
			p.stage(2);
			p.turn(KeyEvent.VK_RIGHT);
			p.key(KeyEvent.VK_RIGHT);
			p.until(() -> p.player().isModeMiss());
		}

		@Test
		void ghostBlinksAfterThreeMovesAndIsGoneAfterTheFourth() {
			p.play("..H", "...", "P..");
			p.settle();
			p.turn(KeyEvent.VK_RIGHT);
			EneGhost ghost = (EneGhost) p.items().stream().filter(a -> a instanceof EneGhost).findFirst().get();
			// movingMode is 0 after the first turn and 10 after the second, and the ghost is gone
			// after the third.
			assertEquals(0, GamePage.get(ghost, "movingMode"));
			p.turn(KeyEvent.VK_RIGHT);
			assertEquals(10, GamePage.get(ghost, "movingMode"));
			p.turn(KeyEvent.VK_RIGHT);
			assertEquals(0, p.enabled(EneGhost.class));
		}

		@Test
		void boxKeysStopAtTheEndsAndEachOpeningSelectsTheDefault() {
			// P opens the pause box and six frames open it; the keys move the selection within the
			// buttons and Space chooses. Each later opening starts from the default button again.
			p.key(KeyEvent.VK_P);
			p.frames(6);
			p.key(KeyEvent.VK_DOWN);
			p.key(KeyEvent.VK_DOWN);
			p.key(KeyEvent.VK_UP);
			p.key(KeyEvent.VK_SPACE);
			assertFalse(p.game.pause);

			p.key(KeyEvent.VK_P);
			p.frames(6);
			p.key(KeyEvent.VK_RIGHT);
			p.key(KeyEvent.VK_P);
			assertFalse(p.game.pause);
			p.key(KeyEvent.VK_P);
			p.frames(6);
			p.key(KeyEvent.VK_ENTER);
			assertFalse(p.game.pause);
			assertEquals(GameApp.MODE_GAME, p.game.mode);

			p.key(KeyEvent.VK_P);
			p.frames(6);
			p.key(KeyEvent.VK_DOWN);
			p.key(KeyEvent.VK_Z);
			assertEquals(GameApp.MODE_TITLE, p.game.mode);
		}

		@Test
		void mouseOverAButtonSelectsItAndAPressOnOneChoosesIt() {
			Object box = p.get("pauseBox");
			p.key(KeyEvent.VK_P);
			p.frames(6);
			// Moving the pointer over button 1 selects it, but a press over button 0 chooses
			// button 0, which unpauses.
			p.game.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, box, 1));
			p.frame();
			p.game.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, box, 0));
			p.frame();
			assertFalse(p.game.pause);

			// Releasing the mouse before the box opens again means the new box does not wait for a
			// release.
			p.game.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, box, 0));
			p.key(KeyEvent.VK_P);
			p.frames(6);
			p.game.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, box, 1));
			p.frame();
			// The pointer left button 1 selected, and Space then chooses it, which leads to the
			// title.
			p.key(KeyEvent.VK_SPACE);
			assertEquals(GameApp.MODE_TITLE, p.game.mode);
		}

		/** A mouse event at the middle of the box's button. */
		private MouseEvent mouse(int id, Object box, int button) {
			java.awt.FontMetrics fm = (java.awt.FontMetrics) GamePage.get(box, "fm");
			// The top of the first button is cy - h/2 + buttonY, the same sum Msgbox.getButton
			// uses; each index adds one row, half a row aims at the middle, and game.scoreHeight
			// is added on top.
			int top = (Integer) GamePage.get(box, "cy") - ((Integer) GamePage.get(box, "h") >> 1) + (Integer) GamePage.get(box, "buttonY");
			int y = top + fm.getHeight() * button + (fm.getHeight() >> 1) + p.game.scoreHeight;
			return new MouseEvent(p.game, id, 0, 0, 240, y, 1, false);
		}
	}
}
