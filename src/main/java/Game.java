import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.control.VolumeControl;

/**
 * The game in the shell: a round lasts ROUND_TICKS frames, and each press of 5 (or FIRE, or a
 * tap) during it scores one. When the round is over the retry screen shows, and score keeps the
 * best round for the menu. The shell's constructor calls initGame and loadResources before this
 * class's field initializers run, so the fields they set carry none.
 */
public class Game extends TickCounterState {
	/** Frames in one round; TickTask asks for one every TICK_PERIOD milliseconds. */
	private static final int ROUND_TICKS = 100;
	private static final int TICK_PERIOD = 100;

	private final GameMidlet midlet;

	Game(GameMidlet midlet) {
		this.midlet = midlet;
	}

	void initGame() {
		timer = new Timer();
	}

	void loadResources() {
		try {
			splashImage = Image.createImage("/splash.png");
			overlayImage = Image.createImage("/back.png");
			leftImage = Image.createImage("/left.png");
			rightImage = Image.createImage("/right.png");
			// frame 0 running, frame 1 paused; top right, where pointerPressed's pause band is
			toggleSprite = new Sprite(Image.createImage("/pause.png"), 24, 24);
			toggleSprite.setPosition(getWidth() - toggleSprite.getWidth(), 0);
			// bottom right, where pointerPressed's back-to-menu band is
			menuSprite = new Sprite(Image.createImage("/menu.png"));
			menuSprite.setPosition(getWidth() - menuSprite.getWidth(), getHeight() - menuSprite.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("LOAD RESOURCES");
		}
		try {
			bgmPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/bgm.mid"), "audio/midi");
			bgmPlayer.realize();
			volumeControl = (VolumeControl) bgmPlayer.getControl("VolumeControl");
			volumeControl.setLevel(volumeLevel * 20);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("CREATE SOUND");
		}
		toggleMusic();
	}

	public void prepareLevel() {
		tick = 0;
		attemptCount = 0;
		inputLocked = false;
	}

	void startGame() {
		// A task left running, as after the menu-band tap, would double the pace.
		pauseGame();
		timerTask = new TickTask(this);
		timer.schedule(timerTask, TICK_PERIOD, TICK_PERIOD);
	}

	void pauseGame() {
		if (timerTask != null)
			timerTask.cancel();
	}

	void resetGame() {
		prepareLevel();
	}

	void handleKey(int key) {
		if (key != KEY_NUM5 && getGameAction(key) != FIRE)
			return;
		if (inputLocked)
			prepareLevel();
		else
			attemptCount++;
	}

	void handleKeyReleased(int key) {
		clickFlag = 0;
	}

	void handleKeyRepeated(int key) {
	}

	void paintGame(Graphics g) {
		if (hidden) {
			paintExitPopup(g);
		} else if (inputLocked) {
			paintRetryScreen(g);
		} else if (paused) {
			paintPauseScreen(g);
		} else {
			g.setColor(0x50257a);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setFont(menuFont);
			g.setColor(0xffffff);
			g.drawString(labels[12] + " " + attemptCount, getWidth() / 2, getHeight() / 3, Graphics.TOP | Graphics.HCENTER);
			// the time left in the round
			g.setColor(0xffd42a);
			g.fillRect(0, getHeight() / 2, getWidth() * (ROUND_TICKS - tick) / ROUND_TICKS, 8);
			toggleSprite.paint(g);
			menuSprite.paint(g);
			tick++;
			if (tick >= ROUND_TICKS) {
				inputLocked = true;
				if (attemptCount > score)
					score = attemptCount;
			}
		}
	}

	void onExit() {
		midlet.notifyDestroyed();
	}
}
