import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts (MIDlet-1): it creates the one Game and shows it. Hiding the canvas
 * reaches the shell's hideNotify, so pauseApp and destroyApp have nothing to do.
 */
public class GameMidlet extends MIDlet {
	private Game game;

	public void startApp() {
		if (game == null)
			game = new Game(this);
		Display.getDisplay(this).setCurrent(game);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
