import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExitTest extends Phone {
	@BeforeClass
	public static void startUp() throws Exception {
		startToMenu();
	}

	@Test
	public void exitFromTheMenuEndsTheMidlet() throws Exception {
		// back from the first entry wraps to the last, Exit
		press(key(Canvas.RIGHT));
		press(key(Canvas.FIRE));
		assertTrue(waitForDestroyed());
	}
}
