/*
 * Plays rounds from the menu and checks scoring, the round's end, pausing and the way back to the
 * menu, with real waits on the tick timer. Each test enters play in its @Before and ends on screen
 * 6 again. The class shares one Game, so score keeps the best round across tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest extends Phone {
	@BeforeClass
	public static void startUp() throws Exception {
		startToMenu();
	}

	/** Each test starts a round from the menu, whose first entry is Play. */
	@Before
	public void play() throws Exception {
		assertEquals(6, game.screenState);
		press(Canvas.KEY_NUM5);
		assertEquals(0, game.screenState);
	}

	private static void waitForRoundEnd() throws InterruptedException {
		// 1000 polls of 20 ms allow 20 seconds, twice a round's 100 ticks at 100 ms.
		for (int i = 0; i < 1000 && !game.inputLocked; i++)
			Thread.sleep(20);
		assertTrue(game.inputLocked);
	}

	@Test
	public void fiveAndTapsScoreTheRoundEndsLockedAndTheBestIsKept() throws Exception {
		// The background music is not playing during a round.
		assertNotEquals(Player.STARTED, game.bgmPlayer.getState());
		press(Canvas.KEY_NUM5);
		press(key(Canvas.FIRE));
		// A tap scores on press; clickFlag stays 1 from press until release.
		game.pointerPressed(120, 160);
		assertEquals(1, game.clickFlag);
		game.pointerReleased(120, 160);
		assertEquals(0, game.clickFlag);
		assertEquals(3, game.attemptCount);
		waitForRoundEnd();
		assertEquals(3, game.score);
		// On the locked retry screen KEY_NUM5 starts a new round instead of scoring, so
		// attemptCount goes back to 0.
		press(Canvas.KEY_NUM5);
		assertFalse(game.inputLocked);
		assertEquals(0, game.attemptCount);
		press(Canvas.KEY_NUM5);
		waitForRoundEnd();
		assertEquals(1, game.attemptCount);
		// A round of one leaves score at the earlier best, 3.
		assertEquals(3, game.score);
		tap(120, 160);
		assertFalse(game.inputLocked);
		assertEquals(0, game.attemptCount);
		press(Canvas.KEY_POUND);
	}

	@Test
	public void tickTaskAsksForRedrawsOnlyInUnpausedPlay() throws Exception {
		int tick = game.tick;
		Thread.sleep(300);
		assertTrue(game.tick > tick);
		// the toggle tap pauses without stopping the task, and the menu band leaves it running
		tap(230, 10);
		// The pause lets a redraw already under way finish before the count is read, so the 400 ms
		// after it should add none.
		Thread.sleep(100);
		int pending = game.redrawPending;
		Thread.sleep(400);
		assertEquals(pending, game.redrawPending);
		tap(230, 10);
		tap(230, 310);
		assertEquals(6, game.screenState);
		Thread.sleep(100);
		pending = game.redrawPending;
		Thread.sleep(400);
		assertEquals(pending, game.redrawPending);
	}

	@Test
	public void starAndTheToggleTapPauseAndResume() throws Exception {
		press(Canvas.KEY_STAR);
		assertTrue(game.paused);
		// Waits out a tick already under way before tick is read.
		Thread.sleep(100);
		int tick = game.tick;
		Thread.sleep(300);
		assertEquals(tick, game.tick);
		press(Canvas.KEY_STAR);
		assertFalse(game.paused);
		tap(230, 10);
		assertTrue(game.paused);
		// Frame 1 of the toggle sprite shows while paused, frame 0 while running.
		assertEquals(1, game.toggleSprite.getFrame());
		tap(230, 10);
		assertFalse(game.paused);
		assertEquals(0, game.toggleSprite.getFrame());
		press(Canvas.KEY_POUND);
	}

	@Test
	public void poundAndTheMenuBandTapReturnToTheMenuClearingTheScore() throws Exception {
		press(Canvas.KEY_NUM5);
		press(Canvas.KEY_POUND);
		assertEquals(6, game.screenState);
		assertEquals(0, game.attemptCount);
		press(Canvas.KEY_NUM5);
		press(Canvas.KEY_NUM5);
		tap(230, 310);
		assertEquals(6, game.screenState);
		assertEquals(0, game.attemptCount);
	}
}
