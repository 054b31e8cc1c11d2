/*
 * Runs a portrait-held game shell that draws everything in landscape and rotates it onto the
 * screen: a language picker, logo and splash, a main menu, help, sound and about pages, and the
 * game itself, which subclasses supply through the abstract hooks. A background thread started by
 * the constructor steps through the timed screens and repaints the game, while key and pointer
 * callbacks change screenState and the pause flags that both sides share. Most screens draw into
 * backGraphics and then call flushBuffer, which rotates the buffer onto the canvas. The text
 * helpers keep the last wrap result in fields that the scrolling key handlers read, so a page has
 * to be painted before it can be scrolled.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** Ana oyun motoru. Menussal gosterim, animasyon dongusu, oyun dongusu ve yardimci cizim islemlerini yonetir. */
public abstract class GameScreen extends GameCanvas implements Runnable {
	private int screenWidth;
	private int screenHeight;
	Graphics backGraphics;
	/**
	 * Holds 27 localised strings in the order they appear in a language file; loadStrings
	 * overwrites them in place, and every screen indexes them by fixed position.
	 */
	protected static final String[] texts = new String[27];
	/**
	 * Language resources probed at startup; their index order matches languageNames in
	 * drawLangSelect.
	 */
	private static String[] langPaths = { "/lan/lang.en", "/lan/lang.de",
			"/lan/lang.es", "/lan/lang.pt", "/lan/lang.fr", "/lan/lang.it" };
	
	/**
	 * Compacted list of the langPaths indices that were found; only the first langCount entries
	 * are valid, and the rest stay -1.
	 */
	private int[] availableLangs = { -1, -1, -1, -1, -1, -1 };
	private int langCount = 0;

	

	/**
	 * Screen codes: 0 game, 1 help, 2 sound, 3 about, 4 exit, 5 logo, 6 menu, 7 splash, 11
	 * language choice. Menu entries 0 to 4 are chosen by setting screenState to the selected menu
	 * index.
	 */
	public int screenState;

	Player bgmPlayer = null;
	private Player spareSoundPlayer = null;
	Player gameOverPlayer = null;

	int frameDelay;
	int frameCounter;
	Timer timer;
	TimerTask timerTask;
	Settings settings;
	Vector items;

	private Image volumeIconOff;
	private Image volumeIconOn;

	private Image backBuffer;

	Image titleImage;
	private Image scaledTitleImage;
	Image bannerImage;
	Image buttonBarImage;
	Image leftArrowImage;
	Image rightArrowImage;

	Sprite spareSprite;
	Sprite toggleSprite;

	private int menuSelection = 0;
	private int menuCount = 0;
	/**
	 * Field initialisers run after super(false) but before the constructor body, so this width is
	 * read before setFullScreenMode(true) takes effect.
	 */
	private int menuTop = getWidth() / 3;
	/**
	 * Row pitch in pixels for menu and language entries, and also the width of each touch band in
	 * pointerPressed.
	 */
	private int menuItemHeight = 26;

	/**
	 * Set above zero to ask the run loop for a game frame; the loop clears it before painting.
	 */
	int dirtyFlag;

	/**
	 * Volume on a 0 to 5 scale; VolumeControl receives it times 20, so level 5 gives 100 and level
	 * 3 gives 60.
	 */
	private int volumeLevel = 5;
	int score = 0;
	int bestScore;
	int touchFlag = 0;
	int unusedFlag1 = 0;
	int unusedCounter = 0;
	boolean soundEnabled = true;
	/**
	 * Distinguishes a pause started by the star key or the pause touch zone from one set by
	 * hideNotify, which also sets inMenu.
	 */
	private boolean pausedByKey;
	boolean paused;
	/**
	 * While true, keyPressed handles only star (resume) and pound (quit) and skips the per-screen
	 * switch.
	 */
	boolean inMenu;
	boolean locked = false;
	boolean unusedFlag2;

	/**
	 * Written by quitGame on the event thread and read by the run loop, hence volatile.
	 */
	private volatile boolean running = true;
	private boolean titleReady = false;

	public Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private Font infoFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	private VolumeControl bgmVolume;
	private VolumeControl sfxVolume;

	private int langSelection;

	/**
	 * Result of the most recent drawWrappedText or drawNarrowText call; the help and about scroll
	 * limits in keyPressed compare scrollOffset against lineCount and visibleLines stored here.
	 */
	private String[] wrappedLines;
	private int lineCount;
	protected int scrollOffset;
	private int visibleLines;

	abstract void resetGame();

	abstract void initGame();

	abstract void onKeyUp(int keyCode);

	abstract void onKeyRepeat(int keyCode);

	abstract void initScene();

	public abstract void startGame();

	abstract void resumeGame();

	abstract void pauseGame();

	abstract void paintGame(Graphics g);

	abstract void cleanup();

	abstract void onGameKey(int keyCode);


	

	/**
	 * Builds the rotated back buffer, loads settings and language data, and starts the loop thread
	 * last. initGame and initScene run inside this constructor, before the subclass's own field
	 * initialisers and constructor body.
	 */
	public GameScreen() {
		super(false);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		setFullScreenMode(true);

		getGraphics();

		// Width and height are swapped so that layouts are drawn in landscape coordinates; that is
		// why x positions use getHeight() and y positions use getWidth() throughout.
		backBuffer = Image.createImage(getHeight(), getWidth());

		backGraphics = backBuffer.getGraphics();
		screenWidth = getWidth();
		screenHeight = getHeight();
		settings = new Settings();
		items = new Vector();

		// initGame runs before detectLanguages, so texts still holds nulls at this point.
		initGame();
		detectLanguages();
		// With a single language the picker is skipped and the app goes straight to the logo; run
		// repeats this choice when the thread starts.
		if (langCount == 1) {
			screenState = 5;
		} else {
			screenState = 11;
		}

		

		try {
			volumeIconOff = Image.createImage("/vol0.png");
			volumeIconOn = Image.createImage("/vol1.png");

		} catch (Exception e) {
			e.printStackTrace();System.out.println("LOADLOGO");
		}

		initScene();
		// Starting the thread last means run sees every field set above.
		new Thread(this).start();

	}

	// The back buffer is drawn rotated by 90 degrees onto the screen.
	public final void flushBuffer(Graphics g) {
		g.drawRegion(backBuffer, 0, 0, getHeight(), getWidth(),
				Sprite.TRANS_ROT90, 0, 0,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Reads texts.length modified-UTF-8 strings in sequence. On any failure the remaining entries
	 * keep their previous language's values, and the exception is swallowed.
	 */
	private void loadStrings(String path) {
		try {
			InputStream in = this.getClass().getResourceAsStream(path);
			DataInputStream utfStream = new DataInputStream(in);
			for (int counter = 0; counter < texts.length; counter++) {
				texts[counter] = utfStream.readUTF();
			}
			utfStream.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Probes each language file by reading one byte. A missing resource gives a null stream, so
	 * the read throws and that index is skipped. Example: if only the en, es and fr files exist,
	 * availableLangs becomes {0, 2, 4, -1, -1, -1} and langCount becomes 3.
	 */
	private void detectLanguages() {

		int availableLanguage;
		for (availableLanguage = 0; availableLanguage < langPaths.length; availableLanguage++) {
			try {
				InputStream in = this.getClass().getResourceAsStream(
						langPaths[availableLanguage]);
				in.read();
				in.close();
			} catch (Exception e) {
				continue;
			}
			availableLangs[langCount] = availableLanguage;
			langCount++;
		}
		// English strings are loaded here no matter which languages were found; the picker reloads
		// them on every change of selection.
		loadStrings(langPaths[0]);

	}

	/**
	 * Paints the language list as stacked bars, one per available language, with the selected bar
	 * highlighted, then flushes it to the screen.
	 */
	private void drawLangSelect(Graphics g) {

		try {
			String[] languageNames = new String[] {
					"English",

					"Deutsch",

					"Español",

					"português",

					"Français",

					"Italiano"

			};
			Font fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_SMALL);
			backGraphics.setColor(0, 0, 0);
			backGraphics.fillRect(0, 0, getHeight(), getWidth());

			backGraphics.drawImage(Image.createImage("/menu2.png"),
					getHeight() / 2, getWidth() / 2,
					Graphics.VCENTER | Graphics.HCENTER);

			backGraphics.setFont(fontSmall);
			backGraphics.setColor(0xffffff);
			for (int availableLanguage = 0; availableLanguage < langCount; availableLanguage++) {
				backGraphics.setColor(0x007fff);
				// Each row is offset by availableLanguage * menuItemHeight, so with a pitch of 26
				// the third entry sits 52 pixels below the first.
				backGraphics.fillRect(getWidth() / 2 + getWidth() / 8 - 11, getHeight() / 6 + availableLanguage * menuItemHeight - 6, getWidth() / 2 + 6, menuItemHeight - 1);
				if (availableLanguage == langSelection) {
					backGraphics.setColor(0x2ad4ff);
				} else {
					backGraphics.setColor(0xffaa55);
				}
				backGraphics.fillRect(getWidth() / 2 + getWidth() / 8 - 9, getHeight() / 6 + availableLanguage * menuItemHeight - 4, getWidth() / 2, menuItemHeight - 5);

				// languageNames is indexed by the langPaths index held in availableLangs, so the
				// names stay aligned with the files even when some are absent.
				drawWrappedText(backGraphics,
						"" + languageNames[availableLangs[availableLanguage]],
						smallFont, getWidth() / 2 + getWidth() / 3,
						getHeight() / 6 + availableLanguage * (menuItemHeight), 0, 0xff2a7f,
						Graphics.TOP | Graphics.HCENTER);
			}

			backGraphics.setFont(defaultFont);
			drawWrappedText(backGraphics, texts[21], defaultFont, screenHeight / 2 + 7,
					screenWidth / 12 + 5, 0, 0xffd4aa,
					Graphics.TOP | Graphics.HCENTER);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("in drawSelectLang----------------------");
		}

		flushBuffer(g);

	}

	/**
	 * Creates and realises a MIDI player from /sound/<filename> and applies the current volume. If
	 * creation throws, bgmPlayer keeps its earlier value, which is what the null checks in
	 * playMusic depend on.
	 */
	public final void loadMusic(String filename) {
		InputStream is = getClass().getResourceAsStream(
				new StringBuffer("/sound/").append(filename).toString());

		try {
			bgmPlayer = Manager.createPlayer(is, "audio/midi");
			bgmPlayer.realize();
			this.bgmVolume = (VolumeControl) this.bgmPlayer
					.getControl("VolumeControl");
			// VolumeControl levels run from 0 to 100; volumeLevel (0 to 5) times 20 covers that
			// range.
			this.bgmVolume.setLevel(this.volumeLevel * 20);
		} catch (MediaException e) {
			e.printStackTrace();System.out.println("CREATE SOUND1");
		} catch (Exception e) {
			e.printStackTrace();System.out.println("CREATE SOUND11");
		}
	}

	/**
	 * Same steps as loadMusic, but fills gameOverPlayer and sfxVolume.
	 */
	public final void loadJingle(String filename) {
		InputStream is = getClass().getResourceAsStream(
				new StringBuffer("/sound/").append(filename).toString());

		try {
			gameOverPlayer = Manager.createPlayer(is, "audio/midi");
			gameOverPlayer.realize();
			this.sfxVolume = (VolumeControl) this.gameOverPlayer
					.getControl("VolumeControl");
			this.sfxVolume.setLevel(this.volumeLevel * 20);
		} catch (MediaException e) {
			e.printStackTrace();System.out.println("CREATE SOUND3");
		} catch (Exception e) {
			e.printStackTrace();System.out.println("CREATE SOUND33");
		}
	}

	/**
	 * Wraps s to screenWidth minus margin and draws it from y, shifted up by scrollOffset lines.
	 * It also records lineCount and visibleLines for the scrolling code.
	 */
	public final void drawWrappedText(Graphics gr, String s, Font font, int x,
			int y, int margin, int color, int anchor) {
		wrappedLines = wrapText(font, s, screenWidth - margin);
		lineCount = wrappedLines.length;
		// Because the buffer is rotated, screenWidth is the vertical extent here. Example: width
		// 240, x 165 and a 13-pixel font give (240 - 165 - 10) / 13 = 5 visible lines.
		visibleLines = (screenWidth - x - 10) / font.getHeight();
		// One scroll step moves the text by a line height plus the 1-pixel gap used in drawLines.
		int yOffset = scrollOffset * (font.getHeight() + 1);
		gr.setFont(font);
		gr.setColor(color);
		drawLines(gr, y, screenHeight - 150, font, wrappedLines, x, y - yOffset,
				anchor);
	}

	/**
	 * Works like drawWrappedText, but with a fixed 50-pixel margin, a fixed colour of 0xffd4aa and
	 * a centred-baseline anchor.
	 */
	public final void drawNarrowText(Graphics gr, String s, Font font, int x,
			int y, int margin, int color, int anchor) {
		wrappedLines = wrapText(font, s, screenWidth - 50);
		lineCount = wrappedLines.length;
		visibleLines = (screenWidth - x - 10) / font.getHeight();
		int yOffset = scrollOffset * (font.getHeight() + 1);
		gr.setFont(font);
		gr.setColor(0xffd4aa);
		drawLines(gr, y, screenHeight - 150, font, wrappedLines, x, y - yOffset,
				Graphics.HCENTER | Graphics.BASELINE);
	}

	/**
	 * Greedy word wrap that returns one string per line. Spaces separate words, '&' forces a
	 * break, and a single word wider than the line is split with a trailing '-'. The end of the
	 * text counts as a forced break, so the last line is always emitted.
	 */
	private static String[] wrapText(Font font, String text, int maxLineWidth) {
		int textLength = text.length();
		int strWidth = font.stringWidth(text);
		// Initial array size estimate; the array doubles later if it fills. Example: 600 pixels of
		// text in 200-pixel lines gives 9 slots, and anything under 5 is raised to 5.
		int maxLines = (strWidth / maxLineWidth) * 3;
		if (maxLines < 5) {
			maxLines = 5;
		}

		boolean hyphen = false;
		int lineCount = 0;
		int lineStart = 0;
		int lineEnd = 0;
		int wordEnd = 0;
		String[] wrappedLines = new String[maxLines];

		// Position of the next forced break, or textLength if there is none. That default makes
		// the end of the text trigger the final emit.
		int forceWordEnd = text.indexOf('&');
		if (-1 == forceWordEnd) {
			forceWordEnd = textLength;
		}

		do {
			// lineEnd moves to the next space, which is the candidate break, and wordEnd marks the
			// end of the word after it. The code then decides whether that following word still
			// fits on the current line.
			lineEnd = text.indexOf(' ', lineEnd + 1);
			if (-1 == lineEnd) {
				lineEnd = textLength;
			} else {
				wordEnd = text.indexOf(' ', lineEnd + 1);
				if (-1 == wordEnd) {
					wordEnd = textLength;
				}
				int tempWordEnd = text.indexOf('&', lineEnd + 1);
				// A '&' inside the next word shortens it, so the width test measures only up to
				// the forced break.
				if ((forceWordEnd != textLength) && (tempWordEnd < wordEnd)) {
					wordEnd = tempWordEnd;
				}
			}
			// '&' forces a line break
			if (forceWordEnd <= lineEnd) {
				hyphen = true;
				lineEnd = forceWordEnd;
				forceWordEnd = text.indexOf('&', forceWordEnd + 1);
				if (-1 == forceWordEnd) {
					forceWordEnd = textLength;
				}
			}

			// Emits a line when a break is forced or when adding the next word would overflow.
			// Example: for "hello world" on a wide line, the first space does not emit; on the
			// second pass lineEnd reaches 11, which equals forceWordEnd, so the whole text becomes
			// one line.
			if (hyphen || maxLineWidth
					< font.substringWidth(text, lineStart, wordEnd
							- lineStart)) {
				hyphen = false;
				if (maxLineWidth < font.substringWidth(text, lineStart, lineEnd
						- lineStart)) {

					// Backs off one character at a time until the piece fits in maxLineWidth minus
					// 10, leaving room for the hyphen.
					do {
						lineEnd--;
					} while (maxLineWidth - 10 < font.substringWidth(text,
							lineStart, lineEnd - lineStart));

					wrappedLines[lineCount] = new StringBuffer().append(
							text.substring(lineStart, lineEnd)).append("-").toString();
					// Steps back so that the ++lineEnd below restarts exactly at the first
					// character that did not fit, so no character is lost after a hyphen.
					lineEnd--;
				} else {
					wrappedLines[lineCount] = text.substring(lineStart, lineEnd);
				}

				lineCount++;
				// Doubles capacity once the array is full, so the next line always has a free
				// slot.
				if (lineCount >= maxLines) {
					String[] tmp = new String[maxLines];
					System.arraycopy(wrappedLines, 0, tmp, 0, maxLines);
					maxLines <<= 1;

					wrappedLines = new String[maxLines];
					System.arraycopy(tmp, 0, wrappedLines, 0, tmp.length);
				}

				// Skips the space or '&' that ended the line.
				lineStart = ++lineEnd;
			}

		} while (lineEnd < textLength);

		// Trims the array to the number of lines actually produced, so length equals lineCount.
		String[] tmp = new String[lineCount];
		System.arraycopy(wrappedLines, 0, tmp, 0, lineCount);
		wrappedLines = tmp;
		return wrappedLines;
	}

	/**
	 * Draws lines at a pitch of font height plus 1. Only lines whose y lies in [top, bottom) are
	 * drawn, so lines scrolled above the starting y are hidden. Returns the starting y plus the
	 * total height of all lines.
	 */
	private static int drawLines(Graphics g, int top, int bottom, Font f,
			String[] lines, int x, int y, int anchor) {
		int totalHeight = y;
		int lineHeight = f.getHeight() + 1;

		g.setFont(f);
		for (int counter = 0; counter < lines.length; counter++) {
			totalHeight += lineHeight;
			// top is the unscrolled start position, so scrolled-off lines disappear instead of
			// overlapping the title above them.
			if ((top <= y) && (y < bottom)) {
				g.drawString(new StringBuffer().append(lines[counter]).toString(), x, y,
						anchor);
			}
			y += lineHeight;
		}

		return totalHeight;
	}

	/**
	 * Draws up and down arrows only when more text lies in that direction, using the fields set by
	 * the latest wrap.
	 */
	private void drawScrollBar(Graphics g, int y, int startLine, int endLine,
			int lineCount) {
		try {
			if (scrollOffset > 0) {
				g.drawImage(Image.createImage("/up.png"), getWidth()
						- (getWidth() / 6 + 10), getHeight() / 8 - 10,
						Graphics.TOP | Graphics.HCENTER);
			}
			// Example: 12 wrapped lines with 5 visible show the down arrow while scrollOffset is
			// below 7.
			if (scrollOffset < this.lineCount - visibleLines) {
				g.drawImage(Image.createImage("/down.png"), getWidth()
						- getWidth() / 6, getHeight() / 2 + 30,
						Graphics.BOTTOM | Graphics.HCENTER);
			}
		} catch (Exception e) {
			System.out.println("DRAW SCrOLLBAR");
		}

	}

	/**
	 * Lazily loads hit.mid and starts it, or stops it when sound is off. It returns quietly if
	 * loading failed.
	 */
	public final void playMusic() {
		try {
			if (!soundEnabled) {
				if (bgmPlayer != null) {
					bgmPlayer.stop();
				}
				return;
			}
			if (bgmPlayer == null) {
				loadMusic("hit.mid");
			}
			if (bgmPlayer == null) {
				return;
			}
			bgmPlayer.start();
		} catch (MediaException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the jingle before checking soundEnabled, so the player exists even while muted, and
	 * then stops or starts it.
	 */
	public final void playGameOverMusic() {
		try {
			if (gameOverPlayer == null) {
				loadJingle("gameover.mid");
			}
			if (!soundEnabled) {
				if (gameOverPlayer != null) {
					gameOverPlayer.stop();
				}
				return;
			}
			if (gameOverPlayer == null) {
				return;
			}
			gameOverPlayer.start();
		} catch (MediaException e) {
			System.out.println("************2**************"+e);
			e.printStackTrace();
			System.out.println("SOUND0N3");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("SOUND0N3");
		}
	}

	/**
	 * Draws the current screen. The game delegates to paintGame, the exit state triggers quitGame,
	 * and states with no case draw nothing.
	 */
	public void paint(Graphics g) {
		switch (screenState) {
		case 0: {
			paintGame(g);
		}
			break;

		case 1: {//help
			try {
				backGraphics.setColor(0, 0, 0);
				backGraphics.fillRect(0, 0, getHeight(), getWidth());
				backGraphics.drawImage(Image.createImage("/menu2.png"),
						getHeight() / 2, getWidth() / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				backGraphics.drawImage(buttonBarImage, getHeight(),
						getWidth(), Graphics.BOTTOM | Graphics.RIGHT);

				backGraphics.setFont(smallFont);
				backGraphics.setColor(0xffaaff);
				drawWrappedText(backGraphics, texts[18], defaultFont, getHeight() / 2 + 5,
						getWidth() / 4 + 7, 50, 0xff7f00, Graphics.HCENTER
						| Graphics.BASELINE);
				backGraphics.setColor(0xffffff);
				backGraphics.setFont(defaultFont);
				backGraphics.drawString(texts[1], screenHeight / 2,
						screenWidth / 12, Graphics.HCENTER | Graphics.TOP);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("EXCEPTION IN DRAWHELP");
			}
			flushBuffer(g);
		}
			break;

		case 2: { // sound settings

			// The sound page builds a fresh off-screen image on every paint instead of reusing
			// backBuffer, then rotates it onto g directly.
			Image vbackBuffer = Image.createImage(getHeight(), getWidth());
			Graphics vbackGraphics = vbackBuffer.getGraphics();
			vbackGraphics.setColor(0x50257a);
			vbackGraphics.fillRect(0, 0, getHeight(), getWidth());
			try {

				vbackGraphics.drawImage(buttonBarImage, getHeight(),
						getWidth(), Graphics.BOTTOM | Graphics.RIGHT);

				vbackGraphics.drawImage(rightArrowImage, getHeight() - getHeight() / 16, getWidth() / 2, Graphics.VCENTER | Graphics.RIGHT);
				vbackGraphics.drawImage(leftArrowImage, getHeight() / 16, getWidth() / 2, Graphics.VCENTER | Graphics.LEFT);
				vbackGraphics.setColor(0xffffff);
				vbackGraphics.setFont(defaultFont);
				vbackGraphics.setColor(0xffffff);
				vbackGraphics.drawString((new StringBuffer()).append(
						texts[3]).toString(), screenHeight / 2, screenWidth / 8,
						Graphics.HCENTER | Graphics.TOP);

				vbackGraphics.drawImage(Image.createImage("/vol.png"), getWidth() / 2
						- volumeIconOff.getWidth() / 2
						+ (getWidth() / 4 + 10), getWidth() / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				vbackGraphics.drawImage(volumeIconOff, getWidth() / 2
						+ volumeIconOff.getWidth() / 3 + 10 + (getWidth() / 4), getWidth() / 2, Graphics.VCENTER | Graphics.HCENTER);

				// the clip width shows the current volume level
				vbackGraphics.setClip(getWidth() / 2 - volumeIconOff.getWidth() / 5
						+ (getWidth() / 4 + 10), getHeight() / 2 - 40 - getWidth() / 4,
						16 * volumeLevel, 55);

				// Drawn under the clip set above, so only 16 * volumeLevel pixels of the on-icon
				// show: 80 at level 5, 48 at level 3, none at 0.
				vbackGraphics.drawImage(volumeIconOn, getWidth() / 2 + volumeIconOff.getWidth() / 3 + (getWidth() / 4 + 10), getWidth() / 2, Graphics.VCENTER | Graphics.HCENTER);

				g.drawRegion(vbackBuffer, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
				// Asking for another repaint from inside paint keeps this page redrawing
				// continuously while it is shown.
				repaint();

			} catch (Exception e) {
				e.printStackTrace();System.out.println("DRAW SOUND");
			}

		}
			break;

		case 3: { //about

			try {
				backGraphics.setColor(0, 0, 0);
				backGraphics.fillRect(0, 0, getHeight(), getWidth());
				backGraphics.setColor(0xffaaff);
				backGraphics.drawImage(Image.createImage("/menu2.png"),
						getHeight() / 2, getWidth() / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				backGraphics.drawImage(buttonBarImage, getHeight(),
						getWidth(), Graphics.BOTTOM | Graphics.RIGHT);
				backGraphics.setFont(defaultFont);
				backGraphics.setColor(0xffffff);
				backGraphics.drawString((new StringBuffer()).append(
						texts[4]).toString(), screenHeight / 2, screenWidth / 12,
						Graphics.HCENTER | Graphics.TOP);
				backGraphics.setFont(smallFont);
				drawWrappedText(backGraphics, texts[26], defaultFont, getHeight() / 2 + 5,
						getWidth() / 4 + 7, 50, 0xff7f00, Graphics.HCENTER
						| Graphics.BASELINE);

				drawScrollBar(backGraphics, 8, scrollOffset * visibleLines, scrollOffset
						* visibleLines + visibleLines - 1, lineCount);
				flushBuffer(g);

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("EXCEPTION IN DRAWabout");
			}
		}
			break;

		case 4: { //exit
			quitGame();
		}
			break;


		case 5: { //logo
			backGraphics.setColor(255, 255, 255);
			backGraphics.fillRect(0, 0, getHeight(), getWidth());
			try {
				backGraphics.drawImage(Image.createImage("/logo.png"),
						getHeight() / 2, getWidth() / 2,
						Graphics.VCENTER | Graphics.HCENTER);
			} catch (Exception e) {
				e.printStackTrace();System.out.println("DRAW LOGO");
			}

			flushBuffer(g);
		}
			break;

		case 6: { //menu

			titleReady = true;
			try {
				// titleReady is set just above, so the scale runs on every menu paint; titleImage
				// must be set by then, or the exception is caught and the rest of the menu is
				// skipped.
				if (titleReady) {
					// scale the title image to 156x74
					Image img = titleImage;
					int targetWidth = 156;
					int targetHeight = 74;

					int srcWidth = img.getWidth();
					int srcHeight = img.getHeight();
					int[] row = new int[srcWidth];
					int[] scaled = new int[targetWidth * targetHeight];

					// Nearest-neighbour scale to 156x74: output row y samples source row y *
					// srcHeight / 74, and column x samples x * srcWidth / 156. A 312-pixel-wide
					// source therefore keeps every second pixel.
					for (int y = 0; y < targetHeight; y++) {

						img.getRGB(row, 0, srcWidth, 0, y * srcHeight
								/ targetHeight, srcWidth, 1);

						for (int x = 0; x < targetWidth; x++) {
							scaled[y * targetWidth + x] = row[x * srcWidth / targetWidth];
						}
					}

					scaledTitleImage = Image.createRGBImage(scaled, targetWidth, targetHeight,
							true);
				}

				backGraphics.setColor(0);
				backGraphics.fillRect(0, 0, getHeight(), getWidth());

				// Entry order matters: the selected index is assigned straight to screenState, so
				// these five map to game, help, sound, about and exit.
				String[] menuItems = new String[] { texts[0],
						texts[1],
						texts[3],
						texts[4],
						texts[5],

				};

				backGraphics.drawImage(Image.createImage("/menu2.png"),
						getHeight() / 2, getWidth() / 2,
						Graphics.VCENTER | Graphics.HCENTER);

				backGraphics.drawImage(scaledTitleImage, getHeight() / 3,
						getWidth() / 6, Graphics.VCENTER | Graphics.HCENTER);
				backGraphics.setFont(defaultFont);
				backGraphics.setColor(0xffd700);
				menuCount = menuItems.length;
				backGraphics.setColor(0xffffff);
				backGraphics.setFont(defaultFont);
				for (int ct = 0;  ct < menuCount; ct++) {
					if (ct == menuSelection) {
						backGraphics.setColor(0xffd4aa);
					} else {
						backGraphics.setColor(0x0ff55555);
					}

					backGraphics.drawString((new StringBuffer()).append(
							menuItems[ct]).toString(), getHeight() / 3,
							menuTop + menuItemHeight * ct, Graphics.HCENTER
							| Graphics.TOP);
				}

				backGraphics.setFont(infoFont);
				backGraphics.setColor(0xffd42a);
				// The best score sits in row 5, right below the five entries.
				backGraphics.drawString("" + texts[2] + " : " + bestScore,
						getHeight() / 3, menuTop + menuItemHeight * 5,
						Graphics.HCENTER | Graphics.TOP);

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("DRAW MENU");
			}

			flushBuffer(g);
		}
			break;

		case 7: { //SPLASH
			titleReady = false;

			backGraphics.setColor(255, 255, 255);
			backGraphics.fillRect(0, 0, getHeight(), getWidth());
			try {

				backGraphics.drawImage(Image.createImage("/menu2.png"), 0, 0,
						0);

				backGraphics.drawImage(titleImage, ((getHeight()) / 2),
						(getWidth()) / 3, Graphics.VCENTER | Graphics.HCENTER);

				backGraphics.setColor(0xaaffff);
				backGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_LARGE));

			} catch (Exception e) {
				e.printStackTrace();System.out.println("DRAW SPLASH");
			}
			flushBuffer(g);


		}
			break;


		case 11: {
			drawLangSelect(g);
		}
			break;


		default:
			break;
		}
	}

	/**
	 * Draws over whatever the back buffer already holds, so the popup appears on top of the last
	 * frame; texts[19] and texts[20] go in the bottom corners.
	 */
	public final void drawExitPopup(Graphics g) {

		try {
			backGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

			backGraphics.setColor(0xffffff);
			backGraphics.drawImage(Image.createImage("/popups.png"),
					getHeight() / 2, getWidth() / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			backGraphics.drawString("" + texts[6],
					getHeight() / 2, getWidth() / 2
					- defaultFont.getHeight() / 2,
					Graphics.HCENTER | Graphics.TOP);
			backGraphics.drawString("" + texts[19], getHeight(), getWidth(),
					Graphics.BOTTOM | Graphics.RIGHT);
			backGraphics.drawString("" + texts[20], 0, getWidth(),
					Graphics.BOTTOM | Graphics.LEFT);
		} catch (Exception e) {
			e.printStackTrace();System.out.println("EXIT DRAW");
		}
		flushBuffer(g);
	}

	/**
	 * Overlay drawn over the current frame, then flushed immediately.
	 */
	public final void drawPausePopup(Graphics g) {

		backGraphics.setFont(defaultFont);
		backGraphics.setColor(0x0ff55555);
		try {

			backGraphics.drawImage(Image.createImage("/popups.png"),
					getHeight() / 2, getWidth() / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			backGraphics.drawString("" + texts[7],
					getHeight() / 2, getWidth() / 2
					- defaultFont.getHeight() / 2,
					Graphics.HCENTER | Graphics.TOP);
		} catch (Exception e) {
			System.out.println("DRAW GAME PAUSE");
		}
		flushBuffer(g);
	}

	/**
	 * Draws the end-of-round screen only when not paused. It writes into the back buffer without
	 * flushing, so the caller must flush it.
	 */
	public final void drawTryAgain() {
		try {
			backGraphics.setColor(0x50257a);
			backGraphics.fillRect(0, 0, getHeight(), getWidth());
			if (!paused) {

				backGraphics.drawImage(buttonBarImage, getWidth() + 2
						* bannerImage.getHeight() + 80, 0, Graphics.RIGHT
						| Graphics.TOP);
				backGraphics.setFont(smallFont);
				backGraphics.setColor(0xffd4aa);
				backGraphics.drawString((new StringBuffer()).append(
						texts[15]).toString(), getHeight() / 2,
						getWidth() / 2 - getWidth() / 4,
						Graphics.HCENTER | Graphics.TOP);
				backGraphics.setFont(smallFont);
				backGraphics.setColor(0x0ff55555);
				backGraphics.drawString((new StringBuffer()).append(
						texts[12]).append(" ").append(score).toString(),
						getHeight() / 2, getWidth() / 2 - getWidth() / 8,
						Graphics.HCENTER | Graphics.TOP);
				backGraphics.setColor(0x0ff55555);
				backGraphics.setFont(smallFont);
				backGraphics.drawString("" + texts[2] + ": " + bestScore,
						getHeight() / 2,
						getWidth() / 2 - getWidth() / 24 + 10,
						Graphics.HCENTER | Graphics.TOP);
				backGraphics.setColor(0xffd4aa);
				backGraphics.setFont(smallFont);
				drawNarrowText(backGraphics, texts[23], smallFont, getHeight() / 2, getWidth() / 2 + 50, 50, 0xffd4aa, Graphics.HCENTER
						| Graphics.BASELINE);
			}

		} catch (Exception e) {
			System.out.println("DRAW TRYAGAIN");
			e.printStackTrace();
		}
	}

	/**
	 * cleanup runs even if pauseGame throws, because it sits outside the try.
	 */
	private void quitGame() {
		try {
			pauseGame();
			running = false;
		} catch (Exception e) {
			e.printStackTrace();System.out.println("DRAWEXIT");
		}
		cleanup();
	}

	/**
	 * When the canvas is hidden during play, the game is reset, paused and put in the in-menu
	 * pause state, so a later star press resumes it.
	 */
	public void hideNotify() {
		try {
			if (screenState == 0) {
				paused = true;
				inMenu = true;
				resetGame();
				pauseGame();
			}

		} catch (Exception e) {
			e.printStackTrace();System.out.println("in HIDE NOTIFY");
		}
	}

	/**
	 * Key handling in order: the language picker, then pause and resume on star and pound, then
	 * the per-screen switch. The switch runs only when not inMenu.
	 */
	public void keyPressed(int keyCode) {
		int gameAction = getGameAction(keyCode);
		getGraphics();
		try {
			if (screenState == 11) {
				if (gameAction == LEFT) {
					System.out.println("count:::" + langSelection);
					// Wraps LEFT forward. Example: with langCount 3 and selection 2, the test 2 >
					// 1 resets it to 0. Strings reload on every move so the page previews the
					// language.
					if (langSelection > langCount - 2) {
						langSelection = 0;
					} else {
						langSelection++;
					}
					loadStrings(langPaths[availableLangs[langSelection]]);
				}
				if (gameAction == RIGHT) {
					langSelection = langSelection - 1;
					if (langSelection < 0) {
						langSelection = langCount - 1;
					}
					loadStrings(langPaths[availableLangs[langSelection]]);
				}
				if (gameAction == FIRE) {
					loadStrings(langPaths[availableLangs[langSelection]]);
					screenState = 5;
				}
			}

			// In-menu pause: star resumes only during play, and pound quits from any screen.
			if (inMenu) {
				if (screenState == 0 && keyCode == KEY_STAR && paused) {
					resumeGame();
					paused = false;
					pausedByKey = false;
					inMenu = false;
				} else if (keyCode == KEY_POUND) {
					quitGame();
				}

			} else {
				// Star toggles a key pause only when no hideNotify pause or lock is active.
				if (!paused && !pausedByKey && screenState == 0 && !locked
						&& keyCode == KEY_STAR) {
					paused = true;
					pausedByKey = true;
					System.out.println("KEY PRESSED"+" "+"to pause");
					pauseGame();
				}

				else if (pausedByKey && keyCode == KEY_STAR
						&& screenState == 0) {
					resumeGame();
					pausedByKey = false;
					paused = false;
				}

				else if (keyCode == KEY_POUND && screenState == 0
						&& !paused) {

					// Pound during play abandons the round: it pauses, resets, clears the score
					// and returns to the menu.
					try {
						if (screenState == 0) {
							System.out.println("KEY PRESSED"+"----");
							paused = false;
							pauseGame();
							resetGame();
							score = 0;
						}
						screenState = 6;

					} catch (Exception e) {
						System.out.println("KEY PRESSED");e.printStackTrace();
					}

				}

				// Runs after the checks above, so a state changed there (for example pound
				// returning to the menu) is handled with the new value on the same key.
				switch (screenState) {
					case 0:
						if (!paused) {
							onGameKey(keyCode);
						}
						repaint();
						break;
					case 1:
						if ((gameAction == FIRE) || (keyCode == KEY_NUM5)
								|| (keyCode == KEY_POUND)) {
							screenState = 6;
							scrollOffset = 0;
							repaint();
						}
						// With the display rotated, RIGHT scrolls back and LEFT scrolls forward;
						// the limits come from the last wrap of this page.
						if (gameAction == RIGHT && visibleLines * scrollOffset > 0) {
							scrollOffset--;
						} else if (gameAction == LEFT
								&& scrollOffset < lineCount - visibleLines) {
							scrollOffset++;
						}
						repaint();
						break;
					case 2:
						if ((gameAction == FIRE) || (keyCode == KEY_POUND)) {
							screenState = 6;
							repaint();
						}
						// UP lowers and DOWN raises the volume; reaching 0 turns sound off and any
						// raise turns it back on. Controls are only touched when their player
						// exists.
						if ((gameAction == UP) || (keyCode == KEY_NUM2)) {
							if (volumeLevel > 0) {
								volumeLevel--;
								if (bgmPlayer != null) {
									bgmVolume.setLevel(volumeLevel * 20);
								}

								if (gameOverPlayer != null) {
									sfxVolume.setLevel(volumeLevel * 20);
								}
							}
							if (volumeLevel == 0) {
								soundEnabled = false;
							}
							screenState = 2;
							repaint();
						} else if ((gameAction == DOWN)
								|| (keyCode == KEY_NUM8)) {
							if (volumeLevel < 5) {
								soundEnabled = true;
								volumeLevel++;
								if (bgmPlayer != null) {
									bgmVolume.setLevel(volumeLevel * 20);
								}
								if (gameOverPlayer != null) {
									sfxVolume.setLevel(volumeLevel * 20);
								}
							}
							screenState = 2;
						}
						break;
					case 3:
						if ((gameAction == FIRE) || (keyCode == KEY_NUM5)
								|| (keyCode == KEY_POUND)) {
							screenState = 6;
							repaint();
						}
						if (gameAction == RIGHT && visibleLines * scrollOffset > 0) {
							scrollOffset--;
						} else if (gameAction == LEFT
								&& scrollOffset < lineCount - visibleLines) {
							scrollOffset++;
						}
						break;
					case 6:
						// Menu navigation wraps at both ends; LEFT moves to the next entry because
						// of the rotation.
						if ((gameAction == LEFT) || (keyCode == KEY_NUM4)) {
							menuSelection++;
							if (menuSelection > (menuCount - 1)) {
								menuSelection = 0;
							}
							repaint();
						}
						if ((gameAction == RIGHT) || (keyCode == KEY_NUM6)) {
							if (menuSelection > 0) {
								menuSelection = menuSelection - 1;
							} else {
								menuSelection = menuCount - 1;
							}
							repaint();
						}
						if ((gameAction == FIRE) || (keyCode == KEY_NUM5)) {
							scrollOffset = 0;
							// The selected index becomes the screen code; index 4 leads paint into
							// quitGame.
							screenState = menuSelection;
							if (screenState == 0) {
								startGame();
								resumeGame();
								try {
									// Any music still playing from the menu or a previous round is
									// stopped when a game starts.
									if (bgmPlayer != null) {
										bgmPlayer.stop();
									}

								} catch (MediaException e) {
									e.printStackTrace();System.out.println("SOUND0FF1");
								} catch (Exception e) {
									e.printStackTrace();System.out.println("SOUND0FF1");
								}
								try {
									if (gameOverPlayer != null) {
										gameOverPlayer.stop();
									}

								} catch (MediaException e) {
									e.printStackTrace();System.out.println("SOUND0FF3");
								} catch (Exception e) {
									e.printStackTrace();System.out.println("SOUND0FF33");
								}
							}
						}
						repaint();
						break;
				}
			}
			repaint();
		} catch (Exception e) {
			e.printStackTrace();System.out.println("KEY PRESSED"+"-------");
		}

	}

	/**
	 * Releasing a touch during play is passed to the game as a release of the 5 key.
	 */
	protected void pointerReleased(int x, int y) {

		super.pointerReleased(x, y);
		if (screenState == 0) {
			onKeyUp(KEY_NUM5);
		}
	}

	/**
	 * Touch handling mirrors keyPressed. Hit zones are in raw screen coordinates, so list bands
	 * run along x in reverse order because of the rotation.
	 */
	protected void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		Graphics g1 = getGraphics();
		int yPos = getHeight() / 3 + 30;
		int xPos = getWidth() / 8 - 10;
		if (screenState == 11) {
			boolean languageSelected = false;
			// a zone beyond the languages found leaves the choice as it was
			int previous = langSelection;
			if (y >= yPos && y < getHeight() / 2 + getHeight() / 4) {
				System.out.println("X::" + x + "Y::" + y);
				// Each band is menuItemHeight wide starting at xPos; the leftmost band is
				// langSelection 5 and the sixth is 0.
				if (x > xPos && x < xPos + menuItemHeight) {
					langSelection = 5;
					languageSelected = true;
				} else if (x > xPos + menuItemHeight && x < xPos + 2 * menuItemHeight) {
					langSelection = 4;
					languageSelected = true;
				} else if (x > xPos + 2 * menuItemHeight && x < xPos + 3 * menuItemHeight) {
					langSelection = 3;
					languageSelected = true;
				} else if (x > xPos + 3 * menuItemHeight && x < xPos + 4 * menuItemHeight) {
					langSelection = 2;
					languageSelected = true;
				} else if (x > xPos + 4 * menuItemHeight && x < xPos + 5 * menuItemHeight) {
					langSelection = 1;
					languageSelected = true;
				} else if (x > xPos + 5 * menuItemHeight && x < xPos + 6 * menuItemHeight) {
					langSelection = 0;
					languageSelected = true;
				}
				if (langSelection >= langCount) {
					langSelection = previous;
				} else if (languageSelected) {
					loadStrings(langPaths[availableLangs[langSelection]]);
					screenState = 5;
					repaint();
				}
			}
		}

		// During the in-menu pause, the toggle sprite area resumes play and the button bar area
		// quits.
		if (inMenu) {
			if (screenState == 0
					&& x > getWidth() / 48
							&& x < toggleSprite.getWidth()
							&& y > getHeight() / 64
							&& y < toggleSprite.getHeight()
							- getHeight() / 64 && paused
							&& !locked) {
				resumeGame();
				paused = false;
				pausedByKey = false;
				inMenu = false;
				toggleSprite.setFrame(0);

			} else if (x > getWidth() / 60
					&& x < buttonBarImage.getWidth()
					&& y > getHeight()
					- (buttonBarImage.getHeight() + getHeight() / 21)
					&& y < getHeight()
					- getHeight() / 21) {
				quitGame();
			}
		} else {
			// The top-right corner toggles pause with the sprite frame; it sets the flags and
			// shows the popup without calling the pause hook.
			if (x > getWidth() - 40 && x < getWidth() && y > 0
					&& y < getHeight() / 8 && !inMenu
					&& !locked) {
				System.out.println("x--->" + x);
				System.out.println("y--->" + y);
				if (!paused && toggleSprite.isVisible()) {
					paused = true;
					pausedByKey = true;
					toggleSprite.setFrame(1);
					drawPausePopup(g1);
					repaint();

				} else if (toggleSprite.isVisible()) {
					toggleSprite.setFrame(0);
					pausedByKey = false;
					paused = false;

				}
			} else if (x > getWidth() / 2 + (getWidth() / 5)
					+ toggleSprite.getWidth() && x < getWidth() && y > (getHeight() / 2) + toggleSprite.getHeight() + (getHeight() / 4)
					+ getHeight() / 32 && y < getHeight() && screenState == 0
					&& !inMenu && !paused) {
				System.out.println("x:::" + x);
				System.out.println("y:::" + y);

				// The bottom-right zone during play restarts the round and returns to the menu.
				resetGame();
				startGame();
				screenState = 6;
				score = 0;
				pausedByKey = false;
				paused = false;
				toggleSprite.setFrame(0);
				repaint();

			}
		}
		int yPos2 = getHeight() / 4 - 20;
		int xPos2 = getWidth() / 8 - 4;
		switch (screenState) {
		case 1: {
			if (x > 0 && x < buttonBarImage.getWidth() && y < (getHeight())
					&& y > (getHeight() - buttonBarImage.getHeight())) {
				System.out.println("x--->" + x);
				System.out.println("y--->" + y);
				screenState = 6;
				repaint();
			}
		}
			break;
		case 6: {
			boolean itemSelected = false;

			if (y >= yPos2 && y < getHeight() / 2) {

				System.out.println("mX==="+x+"mY==="+y);

				// Bands along x select menu entries 4 down to 0; the picked index then becomes
				// screenState, as with the FIRE key.
				if (x > xPos2 && x < xPos2 + menuItemHeight) {
					menuSelection = 4;
					itemSelected = true;
				} else if (x > xPos2 + menuItemHeight && x < xPos2 + 2 * menuItemHeight) {
					menuSelection = 3;
					itemSelected = true;
				} else if (x > xPos2 + 2 * menuItemHeight && x < xPos2 + 3 * menuItemHeight) {
					menuSelection = 2;
					itemSelected = true;
				} else if (x > xPos2 + 3 * menuItemHeight && x < xPos2 + 4 * menuItemHeight) {
					menuSelection = 1;
					itemSelected = true;
				} else if (x > xPos2 + 4 * menuItemHeight && x < xPos2 + 5 * menuItemHeight) {
					menuSelection = 0;
					itemSelected = true;
				}

				if (menuSelection >= 0 && itemSelected) {
					System.out.println("menucount" + "-----" + menuSelection);
					screenState = menuSelection;
					if (screenState == 0) {
						startGame();
						resumeGame();
					}
				}
			}
			repaint();
		}
			break;
		case 2: {

			if (x > 0 && x < buttonBarImage.getWidth() && y < (getHeight())
					&& y > (getHeight() - buttonBarImage.getHeight())) {
				screenState = 6;
				repaint();
			}
			// Touch zones near the top and bottom edges lower or raise the volume, following the
			// same rules as the UP and DOWN keys.
			if (x > getWidth() / 2 - getWidth() / 12
					&& x < getWidth() / 2 + getWidth() / 16 && y > 0
					&& y < 50) {
				System.out.println("y:" + y);
				if (volumeLevel > 0) {
					volumeLevel--;
					if (bgmPlayer != null) {
						bgmVolume.setLevel(volumeLevel * 20);
					}

					if (gameOverPlayer != null) {
						sfxVolume.setLevel(volumeLevel * 20);
					}
				}

				if (volumeLevel == 0) {
					soundEnabled = false;
				}
				screenState = 2;
				repaint();
			}
			if (x > getWidth() / 2 - getWidth() / 12
					&& x < getWidth() / 2 + getWidth() / 16
					&& y > getHeight() - getHeight() / 6
					&& y < getHeight() - getHeight() / 16) {
				if (volumeLevel < 5) {
					soundEnabled = true;
					volumeLevel++;
					if (bgmPlayer != null) {
						bgmVolume.setLevel(volumeLevel * 20);
					}
					if (gameOverPlayer != null) {
						sfxVolume.setLevel(volumeLevel * 20);
					}
				}
				screenState = 2;
				repaint();
			}
		}
			break;
		case 3: {

			if (x > 0 && x < buttonBarImage.getWidth() && y < (getHeight())
					&& y > (getHeight() - buttonBarImage.getHeight())) {
				screenState = 6;
				repaint();
			}
			if (x > getWidth() / 40
					&& x < getWidth() / 8 + 3
					&& y > getHeight() / 2 - (getHeight() / 16 + 5)
					&& y < getHeight() / 2 + 5) {
				// These go through keyPressed, whose about-page scrolling tests the LEFT and RIGHT
				// game actions; this relies on the device mapping the 4 and 6 keys to those
				// actions.
				keyPressed(KEY_NUM4);
			}
			if (x > getWidth() - (getWidth() / 4)
					&& x < getWidth() - (getWidth() / 6)
					&& y > getHeight() / 2 - (getHeight() / 9)
					&& y < getHeight() / 2 + 5) {
				System.out.println("ax--->" + x);
				System.out.println("ay--->" + y);

				keyPressed(KEY_NUM6);
			}
			repaint();
		}
			break;

		case 0: {
			boolean isRight = false;
			// Touches outside the pause and restart zones act as a 5 key press and set touchFlag.
			if (!locked && x > 0 && x < getWidth() && y > 0
					&& y < getHeight()) {

				if (x > getWidth() - 40 && x < getWidth() && y > 0
						&& y < getHeight() / 8) {
					isRight = true;
					System.out.println("x:" + x);
				}
				if (x > getWidth() / 2 + (getWidth() / 5)
						+ toggleSprite.getWidth() && x < getWidth() && y > (getHeight() / 2) + toggleSprite.getHeight() + (getHeight() / 4)
						+ getHeight() / 32 && y < getHeight()) {
					isRight = true;
				}

				if (!isRight) {
					onGameKey(KEY_NUM5);
					touchFlag = 1;
				}
			}

			// While locked, any touch except one in the restart zone starts a new game, then a 5
			// press is sent and the score cleared.
			if (locked && x > 0 && x < getWidth() && y > 0
					&& y < getHeight()) {
				if (x > getWidth() / 2 + (getWidth() / 5)
						+ toggleSprite.getWidth() && x < getWidth() && y > (getHeight() / 2) + toggleSprite.getHeight() + (getHeight() / 4)
						+ getHeight() / 32 && y < getHeight()) {
					isRight = true;
				}
				if (!isRight) {
					startGame();
				}
				onGameKey(KEY_NUM5);
				score = 0;
				return;
			}
		}
			break;
		}
	}

	/**
	 * Sleeps the calling thread for 1000 ms; the run loop uses it to hold the logo and splash
	 * screens.
	 */
	private static void delay(int length) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();System.out.println("DELAY");
		}
	}

	/**
	 * Main loop: logo, then splash, then menu, one second apart, and after that menu repaints or
	 * game frames on demand. Nothing advances while paused, and the loop exits once running is
	 * false.
	 */
	public void run() {

		Graphics g = getGraphics();

		if (langCount == 1) {
			screenState = 5;
		} else {
			screenState = 11;
		}

		while (running) {

			if (!paused) {

				if (screenState == 5) {
					delay(1000);
					screenState = 7;
					repaint();
				} else if (screenState == 7) {
					delay(1000);
					screenState = 6; //menu
					repaint();
				} else if (screenState == 6) {
					repaint();
				} else if (screenState == 0 && (!paused) && (dirtyFlag > 0)) {
					dirtyFlag = 0;
					paintGame(g);
					flushGraphics();
				}
			}
		}
	}

	/**
	 * Key releases reach the game only during unpaused play.
	 */
	protected void keyReleased(int keyCode) {
		getGameAction(keyCode);
		getGraphics();
		if (screenState == 0 && !paused) {
			onKeyUp(keyCode);
		}
	}

	/**
	 * Repeats are forwarded under the same conditions as releases.
	 */
	protected void keyRepeated(int keyCode) {
		getGameAction(keyCode);
		getGraphics();
		if (screenState == 0 && !paused) {
			onKeyRepeat(keyCode);
		}
	}
}
