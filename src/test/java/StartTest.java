/*
 * Checks the start sequence: FIRE on the picker shows screen 5, then screen 7 and after it screen
 * 6, each at least half a second later.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest extends Phone {
	@BeforeClass
	public static void startUp() throws Exception {
		start();
	}

	@Test
	public void logoSplashAndMenuFollowASecondApart() throws Exception {
		press(key(Canvas.FIRE));
		assertEquals(5, game.screenState);
		assertTrue(waitFor(7) >= 500);
		assertTrue(waitFor(6) >= 500);
	}
}
