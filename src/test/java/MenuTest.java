/*
 * Checks the menu that startToMenu reaches, by keys and by taps. menuIndex wraps over five
 * entries, KEY_NUM6 moves as RIGHT does and KEY_NUM4 as LEFT, and FIRE or KEY_NUM5 opens the entry
 * as its screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest extends Phone {
	@BeforeClass
	public static void startUp() throws Exception {
		startToMenu();
	}

	@Test
	public void keysWrapAndFireOrFiveOpensTheEntry() throws Exception {
		assertEquals(Player.STARTED, game.bgmPlayer.getState());
		assertEquals(0, field("menuIndex"));
		press(key(Canvas.RIGHT));
		assertEquals(4, field("menuIndex"));
		press(key(Canvas.LEFT));
		assertEquals(0, field("menuIndex"));
		press(Canvas.KEY_NUM6);
		assertEquals(4, field("menuIndex"));
		press(Canvas.KEY_NUM4);
		press(Canvas.KEY_NUM4);
		assertEquals(1, field("menuIndex"));
		press(key(Canvas.FIRE));
		assertEquals(1, game.screenState);
		press(Canvas.KEY_POUND);
		// KEY_POUND brings back the menu with menuIndex still 1, so one KEY_NUM4 reaches 2, which
		// opens the sound screen.
		press(Canvas.KEY_NUM4);
		press(Canvas.KEY_NUM5);
		assertEquals(2, game.screenState);
		press(Canvas.KEY_POUND);
		assertEquals(6, game.screenState);
	}

	@Test
	public void aTapOnAnEntrysBandOpensIt() throws Exception {
		// bands run from right to left from x 130: play, help, sound, about, exit
		tap(117, 200);
		// The tap is at help's x but at y 200, and it leaves the menu showing.
		assertEquals(6, game.screenState);
		// the pause corner pauses play alone
		tap(230, 10);
		assertFalse(game.paused);
		tap(117, 100);
		assertEquals(1, game.screenState);
		press(Canvas.KEY_POUND);
		tap(65, 100);
		assertEquals(3, game.screenState);
		press(Canvas.KEY_POUND);
		assertEquals(6, game.screenState);
	}
}
