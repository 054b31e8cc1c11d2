import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMidlet in MicroEmulator, headless in this JVM, and drives its Game as the host does.
 * labels is static, so each test class runs in a JVM of its own (surefire reuseForks=false).
 */
abstract class Phone {
	static MIDlet midlet;
	static Game game;

	static void start() throws Exception {
		Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml", "--rms", "memory",
				"--appclassloader", "system", "GameMidlet" });
		for (int i = 0; i < 200 && game == null; i++) {
			Thread.sleep(50);
			midlet = MIDletBridge.getCurrentMIDlet();
			if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof Game)
				game = (Game) Display.getDisplay(midlet).getCurrent();
		}
	}

	/** Starts the program and takes it, in English, from the picker to the menu. */
	static void startToMenu() throws Exception {
		start();
		press(key(Canvas.FIRE));
		waitFor(6);
		// the menu's first paint sets menuCount, which its keys wrap on
		while ((Integer) field("menuCount") == 0)
			Thread.sleep(20);
	}

	static int key(int gameAction) {
		return game.getKeyCode(gameAction);
	}

	static void press(int keyCode) {
		game.keyPressed(keyCode);
		game.keyReleased(keyCode);
		game.serviceRepaints();
	}

	static void tap(int x, int y) {
		game.pointerPressed(x, y);
		game.pointerReleased(x, y);
		game.serviceRepaints();
	}

	/** Waits up to ten seconds for the screen; returns the milliseconds it took. */
	static long waitFor(int screenState) throws InterruptedException {
		long start = System.currentTimeMillis();
		while (game.screenState != screenState && System.currentTimeMillis() - start < 10000)
			Thread.sleep(20);
		if (game.screenState != screenState)
			throw new AssertionError("screen " + game.screenState + ", not " + screenState);
		return System.currentTimeMillis() - start;
	}

	/** Waits up to ten seconds for the host to let go of the MIDlet. */
	static boolean waitForDestroyed() throws InterruptedException {
		for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
			Thread.sleep(20);
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}

	/** A private field of the shell. */
	static Object field(String name) throws Exception {
		Field f = TickCounterState.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(game);
	}
}
