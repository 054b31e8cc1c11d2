/*
 * Checks the help, about and sound screens and the text wrapping they use. Help and about open
 * from the menu bands at x 117 and 65, scroll between 0 and lineCount minus visibleLines, and
 * return to screen 6. The sound screen steps volumeLevel between 0 and 5, and soundOn follows
 * whether the level is above 0. drawWrappedText sets lineCount and wrappedLines, which the last
 * test reads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest extends Phone {
	@BeforeClass
	public static void startUp() throws Exception {
		startToMenu();
	}

	@Test
	public void helpAndAboutReturnOnFireFivePoundOrTheBackTap() throws Exception {
		// Each band is opened once for each of the three return keys.
		int[] bands = { 117, 65 };
		int[] keys = { key(Canvas.FIRE), Canvas.KEY_NUM5, Canvas.KEY_POUND };
		for (int b = 0; b < bands.length; b++) {
			for (int k = 0; k < keys.length; k++) {
				tap(bands[b], 100);
				assertEquals(b == 0 ? 1 : 3, game.screenState);
				press(keys[k]);
				assertEquals(6, game.screenState);
			}
			tap(bands[b], 100);
			// The back tap at the bottom left corner returns too.
			tap(10, 310);
			assertEquals(6, game.screenState);
		}
	}

	@Test
	public void helpAndAboutScrollWithinTheirLinesByKeysAndAboutByArrowTaps() throws Exception {
		// texts longer than the screen holds
		String text = "";
		for (int i = 0; i < 20; i++)
			text += "Line " + i + "&";
		// Both texts get twenty lines split by '&', more than the screen holds, so they can
		// scroll.
		TickCounterState.labels[18] = text;
		TickCounterState.labels[9] = text;
		int[] bands = { 117, 65 };
		for (int b = 0; b < bands.length; b++) {
			tap(bands[b], 100);
			// room is the largest scroll offset, the lines beyond those that are visible.
			int room = (Integer) field("lineCount") - (Integer) field("visibleLines");
			assertTrue(room > 0);
			// Two extra presses check that scrolling stops at room, and below, at 0.
			for (int i = 0; i < room + 2; i++)
				press(key(Canvas.LEFT));
			assertEquals(room, field("scrollOffset"));
			for (int i = 0; i < room + 2; i++)
				press(key(Canvas.RIGHT));
			assertEquals(0, field("scrollOffset"));
			// left one line down
			press(key(Canvas.LEFT));
			press(Canvas.KEY_POUND);
		}
		// the tap back to about opens it at its first line
		tap(65, 100);
		assertEquals(0, field("scrollOffset"));
		// A tap on the left at y 150 scrolls down one line, and a tap on the right at x 190
		// scrolls up, stopping at 0.
		tap(20, 150);
		assertEquals(1, field("scrollOffset"));
		tap(190, 150);
		tap(190, 150);
		assertEquals(0, field("scrollOffset"));
		int room = (Integer) field("lineCount") - (Integer) field("visibleLines");
		for (int i = 0; i < room; i++)
			press(key(Canvas.LEFT));
		// At the last offset the left tap does not go past room.
		tap(20, 150);
		assertEquals(room, field("scrollOffset"));
		press(Canvas.KEY_POUND);
	}

	@Test
	public void soundStepsBetweenNoneAndFiveAndNoneTurnsItOff() throws Exception {
		// x 91 is the sound band.
		tap(91, 100);
		assertEquals(2, game.screenState);
		// Six lowering steps, by UP and KEY_NUM2 alike, bring the level down to 0 and turn sound
		// off.
		for (int i = 0; i < 3; i++) {
			press(key(Canvas.UP));
			press(Canvas.KEY_NUM2);
		}
		assertEquals(0, game.volumeLevel);
		assertFalse(game.soundOn);
		press(key(Canvas.DOWN));
		assertTrue(game.soundOn);
		// After DOWN the level is 1, so five KEY_NUM8 presses would make 6, but it stops at 5.
		for (int i = 0; i < 5; i++)
			press(Canvas.KEY_NUM8);
		assertEquals(5, game.volumeLevel);
		// the band at the top lowers, the one at the bottom raises
		for (int i = 0; i < 6; i++)
			tap(117, 25);
		// From 5, five taps reach 0, and the sixth leaves it there.
		assertEquals(0, game.volumeLevel);
		assertFalse(game.soundOn);
		// One raising tap from 0 turns the sound back on at level 1.
		tap(117, 280);
		assertEquals(1, game.volumeLevel);
		assertTrue(game.soundOn);
		press(Canvas.KEY_POUND);
		assertEquals(6, game.screenState);
	}

	@Test
	public void wrappedTextBreaksAtAmpersandAndHyphenatesAWordWiderThanTheLine() throws Exception {
		Graphics g = Image.createImage(320, 240).getGraphics();
		// Each '&' starts a new line, so three words give three lines.
		game.drawWrappedText(g, "one&two&three", game.menuFont, 10, 10, 0, 0, Graphics.TOP | Graphics.LEFT);
		assertEquals(3, field("lineCount"));
		String word = "";
		// The word is at least three screen widths wide, so it must take three or more lines.
		while (game.menuFont.stringWidth(word) < 3 * game.getWidth())
			word += "abcdefghij";
		game.drawWrappedText(g, word, game.menuFont, 10, 10, 0, 0, Graphics.TOP | Graphics.LEFT);
		String[] lines = (String[]) field("wrappedLines");
		assertTrue(lines.length >= 3);
		String joined = "";
		for (int i = 0; i < lines.length; i++) {
			// Every line fits the width, all but the last end in a hyphen, and dropping those
			// hyphens gives back the word.
			assertTrue(game.menuFont.stringWidth(lines[i]) <= game.getWidth());
			if (i < lines.length - 1)
				assertTrue(lines[i].endsWith("-"));
			joined += i < lines.length - 1 ? lines[i].substring(0, lines[i].length() - 1) : lines[i];
		}
		assertEquals(word, joined);
	}
}
