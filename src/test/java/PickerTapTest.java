import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class PickerTapTest extends Phone {
	@BeforeClass
	public static void startUp() throws Exception {
		start();
	}

	@Test
	public void aTapOnARowPicksItAndOneBesideTheRowsDoesNot() throws Exception {
		tap(10, 180);
		assertEquals(11, game.screenState);
		// rows run from right to left; x 72..98 is the fourth, Portuguese
		tap(85, 180);
		assertEquals(3, field("langIndex"));
		assertEquals("Jogar", TickCounterState.labels[0]);
		assertEquals(5, game.screenState);
	}
}
