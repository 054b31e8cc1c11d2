/*
 * Checks the picker, screen 11: each key step reloads labels at once, and FIRE leaves for screen 5
 * keeping the last language.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PickerTest extends Phone {
	@BeforeClass
	public static void startUp() throws Exception {
		start();
	}

	@Test
	public void keysWrapOverTheSixReloadingAndFireKeepsTheChoice() throws Exception {
		assertEquals(11, game.screenState);
		assertEquals("Play", TickCounterState.labels[0]);
		// RIGHT from row 0 wraps to the last of the six rows, index 5.
		press(key(Canvas.RIGHT));
		assertEquals(5, field("langIndex"));
		assertEquals("Gioca", TickCounterState.labels[0]);
		press(key(Canvas.LEFT));
		assertEquals(0, field("langIndex"));
		assertEquals("Play", TickCounterState.labels[0]);
		press(key(Canvas.LEFT));
		assertEquals("Spielen", TickCounterState.labels[0]);
		press(key(Canvas.FIRE));
		assertEquals(5, game.screenState);
		assertEquals("Spielen", TickCounterState.labels[0]);
	}
}
