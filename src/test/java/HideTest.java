import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class HideTest extends Phone {
	@BeforeClass
	public static void startUp() throws Exception {
		startToMenu();
	}

	@Test
	public void hidingDuringPlayPausesStarResumesAndPoundExits() throws Exception {
		press(Canvas.KEY_NUM5);
		game.hideNotify();
		assertTrue(game.paused);
		assertTrue(game.hidden);
		press(Canvas.KEY_STAR);
		assertFalse(game.paused);
		assertFalse(game.hidden);
		game.hideNotify();
		// the host lets go of the MIDlet here, so no repaint is waited for
		game.keyPressed(Canvas.KEY_POUND);
		assertTrue(waitForDestroyed());
	}
}
