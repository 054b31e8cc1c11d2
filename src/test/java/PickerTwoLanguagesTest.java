/*
 * Makes the picker behave as if only two languages were found, by rewriting langIndexes and
 * langCount after start.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PickerTwoLanguagesTest extends Phone {
	@BeforeClass
	public static void startUp() throws Exception {
		start();
		// as detectLanguages leaves them with only lang.en and lang.fr in the suite
		int[] found = (int[]) field("langIndexes");
		for (int i = 1; i < found.length; i++)
			found[i] = i == 1 ? 4 : -1;
		Field count = TickCounterState.class.getDeclaredField("langCount");
		count.setAccessible(true);
		count.setInt(game, 2);
	}

	@Test
	public void keysWrapOverTheTwoAndATapBesideTheirRowsKeepsTheChoice() throws Exception {
		// LEFT from row 0 moves to row 1, whose language 4 gives the French labels.
		press(key(Canvas.LEFT));
		assertEquals(1, field("langIndex"));
		assertEquals("Jouer", TickCounterState.labels[0]);
		press(key(Canvas.LEFT));
		assertEquals(0, field("langIndex"));
		press(key(Canvas.RIGHT));
		assertEquals(1, field("langIndex"));
		// x 20..46 is where a sixth row would be
		tap(33, 180);
		assertEquals(1, field("langIndex"));
		// The picker stays open, since that tap picked nothing.
		assertEquals(11, game.screenState);
		press(key(Canvas.FIRE));
		assertEquals(5, game.screenState);
		assertEquals("Jouer", TickCounterState.labels[0]);
	}
}
