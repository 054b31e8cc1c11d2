/*
 * Gives a J2ME game a shared frame of screens, input, text and sound, with the game itself
 * supplied by a subclass through the abstract hooks. Each screen is drawn into an off-screen
 * buffer that is as wide as the canvas is tall. flushBuffer then copies that buffer onto the
 * canvas turned by 90 degrees. The integer screenState decides what paint draws: keyPressed moves
 * between the language list, menu, help, sound, about, game and exit screens, and the run thread
 * steps from logo to splash to menu after sleeps of one second. Localized text is read as 23 UTF
 * strings from resource files into the static strings array. Sound effects use MIDI Players set to
 * volume * 20.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public abstract class GameCanvasBase extends GameCanvas implements Runnable {

    /**
     * Captured once in the constructor. Because the layout is turned, screenWidth serves as the
     * height of the buffer's drawing area and screenHeight as its width.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Graphics of bufferImage. Every screen except the sound screen paints here, and the result
     * reaches the canvas only through flushBuffer.
     */
    Graphics buffer;

    /**
     * The five ITEM_* values double as menu positions. Pressing FIRE in the menu copies
     * selectedItem straight into screenState, so these numbers must match the order of menuItems
     * in drawMenu.
     */
    static final int ITEM_GAME = 0;
    static final int ITEM_HELP = 1;
    static final int ITEM_SOUND = 2;
    static final int ITEM_ABOUT = 3;
    static final int ITEM_EXIT = 4;
    static final int LOGO = 5;
    static final int DRAW_MENU = 6;
    static final int SPLASH = 7;
    static final int LANGUAGE = 11;

    /**
     * Shared by every instance and indexed by fixed positions, for example 8 for the help text, 9
     * for the about text and 21 for the language prompt. loadStrings fills it in file order.
     */
    protected static final String[] strings = new String[23];

    // Language files
    private static String[] langFiles = {
        "/lan/lang.en",
        "/lan/lang.de",
        "/lan/lang.es",
        "/lan/lang.pt",
        "/lan/lang.fr",
        "/lan/lang.it"
    };

    // Indices of available languages
    private int[] availableLangs = new int[]{-1, -1, -1, -1, -1, -1};
    /**
     * Number of valid slots at the front of availableLangs. langIndex moves inside 0..langCount-1,
     * and each valid slot holds an index into langFiles.
     */
    private int langCount = 0; // Number of available languages

    /**
     * Selects the screen in paint and the branch in keyPressed and run. It is written by the event
     * thread and also by the run thread.
     */
    public int screenState;
    Player bgmPlayer = null;
    /**
     * Created the first time playHit runs and reused afterwards, so the hit file is opened only
     * once.
     */
    private Player hitPlayer = null;
    // Declare Player objects for sound effects
    Player soundPlayer = null;

    int frameCounter;
    int frameLimit;
    Timer timer;
    TimerTask timerTask;
    GameState helper;
    Vector items;

    private Image volumeOffImage;
    private Image volumeOnImage;
    private Image bufferImage;
    Image logoImage;

    private Image menuImage;

    private int selectedItem = 0;
    private int itemCount = 0;
    /**
     * Evaluated after super(false) but before setFullScreenMode(true) runs, so it uses the canvas
     * height in force at that moment. For example, a height of 320 gives 80 + 40 = 120.
     */
    private int menuTop = getHeight() / 4 + getHeight() / 8;
    /**
     * Row spacing in pixels for both the menu items and the language list.
     */
    private int lineHeight = 15;

    /**
     * The run loop draws the game only while this is above zero, and it resets the value to 0
     * before each draw.
     */
    int drawPending;
    /**
     * Ranges from 0 to 5. It is turned into a VolumeControl level of volume * 20, so a volume of 3
     * becomes level 60.
     */
    int volume = 5;
    int score = 0;
    int points;
    int tick = 0;
    int frames = 0;

    int delay = 0;
    boolean soundOn = true;
    /**
     * Set when the star key paused the game, so only a second star press resumes it.
     */
    private boolean pausedByKey;
    boolean paused;
    /**
     * Set by hideNotify. While it is true, keyPressed only handles resume by star and quit by
     * pound, and skips all other screen input.
     */
    boolean hiddenPause;
    /**
     * Volatile because the run thread reads it while quitGame, called from paint or key handling,
     * clears it.
     */
    private volatile boolean running = true;
    /**
     * While true, the star key cannot pause the game.
     */
    boolean inputLocked = false;
    boolean ready;
    private boolean menuImageNeeded = false;
    public Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    VolumeControl musicVolume;
    private VolumeControl hitVolume;
    private VolumeControl effectVolume;
    /**
     * Position in availableLangs, not in langFiles.
     */
    private int langIndex; // Current language index
    /**
     * wrappedLines, lineCount and visibleLines are rewritten on each text draw. keyPressed reads
     * lineCount and visibleLines afterwards to limit scrolling.
     */
    private String[] wrappedLines;
    private int lineCount;
    /**
     * Number of lines scrolled past in the help and about text. Entering any screen from the menu
     * resets it to 0.
     */
    private int scrollOffset;
    private int visibleLines;

    /**
     * Called by hideNotify and when pound leaves a running game, in both cases next to pauseGame.
     */
    abstract void stopGame();

    /**
     * Called from the base constructor. Any subclass override therefore runs before the subclass's
     * own field initializers.
     */
    abstract void initData();

    abstract void onKeyReleased(int keyCode);

    abstract void onKeyRepeated(int keyCode);

    /**
     * Called once by the constructor, before the loop thread starts.
     */
    abstract void updateGame();

    /**
     * Called when the menu's game item is chosen, and followed at once by resumeGame.
     */
    public abstract void startGame();

    abstract void resumeGame();

    abstract void pauseGame();

    /**
     * Called from paint while in ITEM_GAME, and also from the run loop with the GameCanvas
     * graphics whenever drawPending is above zero.
     */
    abstract void drawGame(Graphics g);

    /**
     * Last step of quitGame. It runs even if pauseGame threw.
     */
    abstract void onQuit();

    /**
     * Receives key presses in the game only while it is not paused.
     */
    abstract void onKey(int keyCode);

    public GameCanvasBase() {
        // Passing false keeps key events flowing to keyPressed, keyReleased and keyRepeated.
        super(false);
        setFullScreenMode(true);

        getGraphics();
        // The buffer is created with its sides swapped, width from getHeight() and height from
        // getWidth(). A 240x320 canvas gives a 320x240 buffer, which flushBuffer turns back to
        // fit.
        bufferImage = Image.createImage(getHeight(), getWidth());
        buffer = bufferImage.getGraphics();
        screenWidth = getWidth();
        screenHeight = getHeight();
        helper = new GameState();
        items = new Vector();
        // Runs before detectLanguages and before the volume images load, so the hook cannot rely
        // on strings or images yet.
        initData();
        detectLanguages(); // Detect available languages
        // With exactly one language file present, the language list is skipped. run repeats the
        // same choice when the thread starts.
        if (langCount == 1) { // If only one language is available

            screenState = LOGO; // Go directly to logo screen
        } else {
            screenState = LANGUAGE;
        }

        // Load volume images
        try {
            // Both images are needed by drawSound. If either fails to load, the sound screen's
            // drawing throws and its catch prints the error.
            volumeOffImage = Image.createImage("/vol0.png");
            volumeOnImage = Image.createImage("/vol1.png");
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.println("LOADLOGO");
        }
        updateGame();

        // Start the main game loop thread
        new Thread(this).start();
    }

    /**
     * Copies the whole getHeight() x getWidth() buffer with TRANS_ROT90, so it covers the
     * getWidth() x getHeight() canvas from its top-left corner.
     */
    public final void flushBuffer(Graphics g) {
        g.drawRegion(bufferImage, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Reads exactly strings.length entries with readUTF. A missing file or a file that is too
     * short throws, and the exception is swallowed. Entries read before the failure keep their new
     * values, and the rest keep those of the previous language.
     */
    private void loadStrings(String resourcePath) {
        try {
            InputStream is = getClass().getResourceAsStream(resourcePath);
            DataInputStream dis = new DataInputStream(is);
            for (int i = 0; i < strings.length; i++) {
                strings[i] = dis.readUTF(); // Read language strings
            }
            dis.close();
        } catch (Exception e) {
        }
    }

    /**
     * A language counts as present only if its resource opens and one byte can be read. A null
     * stream throws on read and is skipped by the catch. Slots are filled in langFiles order, so
     * availableLangs stays ascending.
     */
    private void detectLanguages() {
        // Detect available languages by trying to load each file
        for (int i = 0; i < langFiles.length; i++) {
            try {
                InputStream is = getClass().getResourceAsStream(langFiles[i]);
                is.read(); // Attempt to read a byte to verify existence
                is.close();
                availableLangs[langCount] = i; // Store index of this language
                langCount++;
            } catch (Exception e) {
                // File not found, skip
            }
        }
        // Load default language
        loadStrings(langFiles[0]);
    }

    private void drawLanguageMenu(Graphics g) {
        try {
            // This array is indexed by langFiles position, reached through availableLangs[i], so
            // its order must follow langFiles.
            String[] languageNames = {"English", "Deutsch", "Espa\u00f1ol", "portugu\u00eas", "Fran\u00e7ais", "Italiano"};
            Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            buffer.setColor(0, 0, 0);
            buffer.fillRect(0, 0, getHeight(), getWidth());
            Image menuImage = Image.createImage("/menu2.png");
            buffer.drawImage(menuImage, getHeight() / 2, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
            buffer.setFont(font);
            buffer.setColor(0xFFFFFF);
            // Draw list of available languages with highlight
            for (int i = 0; i < langCount; i++) {
                buffer.setColor(0x7FFF);
                // Each row is an outer box with an inner box drawn 2 pixels inside it. With a
                // height of 320, rows start at y = 64, 79 and 94 for the first three languages.
                buffer.fillRect(getWidth() / 2 - 23, getHeight() / 5 + i * lineHeight - 2, getWidth() / 2 + 6 + 3, lineHeight - 1 + 2);
                if (i == langIndex) { // Highlight current selection
                    buffer.setColor(0x2AD4FF);
                } else {
                    buffer.setColor(0xFFAA55);
                }
                buffer.fillRect(getWidth() / 2 - 21, getHeight() / 5 + i * lineHeight, getWidth() / 2 + 3, lineHeight - 5 + 2);
                buffer.setColor(0x55002B);
                buffer.drawString("" + languageNames[availableLangs[i]], getWidth() / 2 + 13, getHeight() / 5 + i * lineHeight + 2, Graphics.HCENTER | Graphics.TOP);
            }
            // Draw prompt for language selection
            drawWrappedText(buffer, strings[21], mediumFont, screenHeight / 2 + 2, screenWidth / 12, 0, 0xFFD4AA, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("in drawSelectLang----------------------");
        }
        // Runs even after an exception, so whatever was already drawn still reaches the screen.
        flushBuffer(g);
    }

    /**
     * Each call builds and realizes a new Player for the named file under /sound and replaces
     * soundPlayer with it. It does not start playback; playGameOver does.
     */
    public final void playSound(String MIDIfilename) {
        InputStream is = getClass().getResourceAsStream("/sound/" + MIDIfilename);
        try {
            soundPlayer = Manager.createPlayer(is, "audio/midi");
            soundPlayer.realize();
            effectVolume = (VolumeControl) soundPlayer.getControl("VolumeControl");
            effectVolume.setLevel(volume * 20);
        } catch (MediaException me) {
            me.printStackTrace();
            System.out.println("CREATE SOUND3");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("CREATE SOUND33");
        }
    }

    public final void drawWrappedText(final Graphics g, final String txt, final Font font,
            final int x, final int y, final int margin,
            final int color, final int anchor) {
        // Wraps to screenWidth - margin. A line is drawn only if its top falls between y and
        // screenHeight - 50. Text scrolls up by scrollOffset * (font height + 1), so with a
        // 14-pixel font an offset of 2 moves it 30 pixels.
        wrappedLines = wrapText(font, txt, screenWidth - margin);
        lineCount = wrappedLines.length;
        visibleLines = (screenWidth - x - 50) / font.getHeight();
        int scrollOffsetY = scrollOffset * (font.getHeight() + 1);
        g.setFont(font);
        g.setColor(color);
        drawLines(g, y, screenHeight - 50, font, wrappedLines, x, y - scrollOffsetY, anchor);
    }

    private void drawHelpText(final Graphics g, final String txt, final Font font,
            final int x, final int y, final int margin,
            final int color, final int anchor) {
        // Takes its wrap width (buffer width minus 30), its top edge of 35, its colour and its
        // anchor from fixed values rather than from the y, color, margin and anchor arguments.
        // Only g, txt, font and x are used.
        wrappedLines = wrapText(font, txt, screenHeight - 30);
        lineCount = wrappedLines.length;
        // Counts how many lines fit between a top of 35 and a bottom margin of 50. With
        // screenWidth 240 and a 14-pixel font, 155 / 14 gives 11.
        visibleLines = (screenWidth - 35 - 50) / font.getHeight();
        int scrollOffsetY = scrollOffset * (font.getHeight() + 1);
        g.setFont(font);
        g.setColor(0xFF7F00);
        drawLines(g, 35, screenWidth - 50, font, wrappedLines, x, 35 - scrollOffsetY, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Splits on spaces and forces a break at each '&'. A line is emitted when a forced break is
     * reached or when the text up to the next word would exceed w. For example, "ab cd&ef" with a
     * wide w returns "ab cd" and "ef".
     */
    private static String[] wrapText(final Font f, final String s, final int w) {
        final int sLength = s.length();
        String[] tempLines;
        int lineCount = 0;
        boolean forcedLine = false;
        int i = 0;
        int toPlace = 0;
        int nextDelimiter = 0;
        int nextLim = 0;

        // allow some initial space...
        int initialSize = ((f.stringWidth(s) / w) * 3);
        if (initialSize < 5) {
            initialSize = 5;
        }
        tempLines = new String[initialSize];

        nextDelimiter = s.indexOf('&');
        if (-1 == nextDelimiter) {
            // Using sLength as the "no more '&'" marker lets the final pass treat the end of the
            // string as a forced break, which emits the last line.
            nextDelimiter = sLength;
        }

        do {
            i = s.indexOf(' ', i + 1);

            if (-1 == i) {
                i = sLength;
            } else {
                // nextLim marks the end of the following word, or the next '&' if that comes
                // sooner. It is used to test whether adding that word would overflow the line.
                nextLim = s.indexOf(' ', i + 1);
                if (-1 == nextLim) {
                    nextLim = sLength;
                }
                if (nextDelimiter != sLength) {
                    int nextAmpersand = s.indexOf('&', i + 1);

                    if (nextAmpersand < nextLim) {
                        nextLim = nextAmpersand;
                    }
                }
            }

            // If a forced break lies at or before the current break point, the line is cut at the
            // '&' instead, and the search moves on to the next '&'.
            if (nextDelimiter <= i) {
                forcedLine = true;
                i = nextDelimiter;

                nextDelimiter = s.indexOf('&', nextDelimiter + 1);
                if (-1 == nextDelimiter) {
                    nextDelimiter = sLength;
                }
            }

            if ((true == forcedLine) || (w < f.substringWidth(s, toPlace, nextLim - toPlace))) {
                forcedLine = false;

                // When even the current piece is too wide, characters are dropped until it fits
                // within w - 10, leaving room for the added hyphen.
                if (w < f.substringWidth(s, toPlace, i - toPlace)) {
                    do {
                        i--;
                    } while (w - 10 < f.substringWidth(s, toPlace, i - toPlace));

                    tempLines[lineCount] = s.substring(toPlace, i) + "-";
                    // Steps back one so that the increment below makes toPlace the first character
                    // not yet placed, instead of skipping it.
                    i--;
                } else {
                    tempLines[lineCount] = s.substring(toPlace, i);
                }

                lineCount++;

                // When the array is full, it is copied into one of twice the size, so lineCount
                // always stays a valid index.
                if (lineCount >= tempLines.length) {
                    String temp[] = new String[tempLines.length];
                    System.arraycopy(tempLines, 0, temp, 0, tempLines.length);
                    tempLines = new String[tempLines.length << 1];
                    System.arraycopy(temp, 0, tempLines, 0, temp.length);
                }

                // The increment skips the space or '&' at i, so delimiters never start a line.
                toPlace = ++i;
            }
        } while (i < sLength);

        String[] realLines = new String[lineCount];
        System.arraycopy(tempLines, 0, realLines, 0, lineCount);
        return realLines;
    }

    /**
     * Every line advances y by font height + 1, including lines outside the clip band, so the
     * scroll position stays the same. Callers here ignore the returned y.
     */
    private static int drawLines(Graphics g, int minYClip, int maxYClip, Font font, String[] lines, int x, int y, int ha) {
        int dy = font.getHeight() + 1;

        g.setFont(font);

        for (int i = 0; i < lines.length; i++) {
            if (minYClip <= y && y < maxYClip) {
                g.drawString("" + lines[i], x, y, ha);
            }
            y += dy;
        }
        return y;
    }

    /**
     * Reads only scrollOffset, lineCount and visibleLines. The panel and line-range arguments are
     * not used. Both arrow images are loaded again on every call.
     */
    private void drawScrollArrows(Graphics g, int panelY, int startLine, int endLine, int totalLines) {
        try {
            // Draw up arrow if not at top
            if (scrollOffset > 0) {
                Image upArrow = Image.createImage("/up.png");
                g.drawImage(upArrow, getWidth() / 2 + getWidth() / 8, getHeight() / 5 - 10, Graphics.HCENTER | Graphics.TOP);
            }

            // Draw down arrow if not at bottom
            if (scrollOffset < lineCount - visibleLines) {
                Image downArrow = Image.createImage("/down.png");
                g.drawImage(downArrow, getWidth() / 2 + getWidth() / 8, getHeight() / 2 + getHeight() / 4, Graphics.HCENTER | Graphics.BOTTOM);
            }
        } catch (Exception e) {
            System.out.println("DRAW SCrOLLBAR");
        }

    }

    public final void playHit() {
        try {
            // Stop playback if sound is disabled
            if (!soundOn) {
                if (bgmPlayer != null) {
                    bgmPlayer.stop();
                }
                return;
            }

            // Create the hit sound player once
            if (hitPlayer == null) {
                final String MIDIfilename = "hit.mid";
                final InputStream is = getClass().getResourceAsStream("/sound/" + MIDIfilename);
                try {
                    hitPlayer = Manager.createPlayer(is, "audio/midi");
                    hitPlayer.realize();
                    hitVolume = (VolumeControl) hitPlayer.getControl("VolumeControl");
                    hitVolume.setLevel(volume * 20);
                } catch (MediaException me) {
                    me.printStackTrace();
                    System.out.println("CREATE SOUND2");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("CREATE SOUND22");
                }
            }

            // Start the hit player if it was created
            if (hitPlayer == null) {
                return;
            }
            hitPlayer.start();
        } catch (MediaException me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playGameOver() {
        try {

            // The game-over player is created before soundOn is checked, so it exists even while
            // muted. Later calls reuse whatever soundPlayer holds.
            if (soundPlayer == null) {
                playSound("gameover.mid");
            }

            if (!soundOn) {
                if (soundPlayer != null) {
                    soundPlayer.stop();
                }
                return;
            }
            if (soundPlayer == null) {
                return;
            }
            soundPlayer.start();
        } catch (MediaException me) {
            System.out.println("************2**************" + me);
            me.printStackTrace();
            System.out.println("SOUND0N3");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("SOUND0N3");
        }
    }

    private void stopSound() {
        try {

            if (soundPlayer != null) {
                soundPlayer.stop();
            }

        } catch (MediaException me) {
            me.printStackTrace();
            System.out.println("SOUND0FF3");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("SOUND0FF33");
        }
    }

    /**
     * Main drawing method called to render the current screen.
     *
     * @param g Graphics context for drawing
     */
    @Override
    public void paint(Graphics g) {
        switch (screenState) {
            case SPLASH:
                drawTitleScreen(g);
                break;
            case LOGO:
                drawLogo(g);
                break;
            case ITEM_GAME: {

                drawGame(g);
                break;
            }
            case ITEM_SOUND: {
                drawSound(g);
                break;
            }
            case ITEM_HELP:
                drawHelp(g);
                break;
            case ITEM_ABOUT: {
                drawAbout(g);
                break;
            }
            case DRAW_MENU: {
                drawMenu(g);
                break;
            }
            case ITEM_EXIT: {
                // Choosing exit works by painting: the first paint in this state ends the loop and
                // calls onQuit.
                quitGame();
                break;
            }
            case LANGUAGE: {
                drawLanguageMenu(g);
                break;
            }
        }
    }

    private void drawHelp(Graphics g) {
        try {
            buffer.setColor(0, 0, 0);
            buffer.fillRect(0, 0, getHeight(), getWidth());
            buffer.drawImage(Image.createImage("/menu2.png"), getHeight() / 2, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
            buffer.setFont(smallFont);
            buffer.setColor(0xFFAAFF);
            // The title is drawn after the body text so it sits on top of any scrolled lines. The
            // arrows are drawn after drawHelpText because that call sets the lineCount and
            // visibleLines they read.
            drawHelpText(buffer, strings[8], smallFont, getHeight() / 2, 35, 30, 0xFF7F00, Graphics.HCENTER | Graphics.TOP);
            drawScrollArrows(buffer, screenHeight - 100, visibleLines * scrollOffset, visibleLines * scrollOffset + visibleLines - 1, lineCount);
            buffer.setColor(0xFFFFFF);
            buffer.setFont(smallFont);
            buffer.drawString(strings[1], screenHeight / 2, screenWidth / 12, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("EXCEPTION IN DRAWHELP");
        }
        flushBuffer(g);
    }

    private void drawSound(Graphics g) {
        // Drawn into its own image, then rotated onto the screen
        Image image = Image.createImage(getHeight(), getWidth());
        Graphics soundGraphics = image.getGraphics();
        soundGraphics.setColor(0x50257A);
        soundGraphics.fillRect(0, 0, getHeight(), getWidth());
        try {
            soundGraphics.setColor(0xFFFFFF);
            soundGraphics.setFont(mediumFont);
            soundGraphics.setColor(0xFFFFFF);
            soundGraphics.drawString("" + strings[3], screenHeight / 2, screenWidth / 8, Graphics.HCENTER | Graphics.TOP);
            soundGraphics.drawImage(Image.createImage("/vol.png"),
                    getHeight() / 2 - volumeOffImage.getHeight() / 2 - Image.createImage("/vol.png").getWidth(),
                    getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
            soundGraphics.drawImage(volumeOffImage, getHeight() / 2 + volumeOffImage.getWidth() / 3, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
            // Clip the "on" bar to the current volume level
            soundGraphics.setClip(getHeight() / 2 - volumeOffImage.getWidth() / 5, getWidth() / 2 - 25, 16 * volume, 55);
            soundGraphics.drawImage(volumeOnImage, getHeight() / 2 + volumeOffImage.getWidth() / 3, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawRegion(image, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
            // Asking for another paint from inside paint keeps this screen redrawing for as long
            // as it is shown.
            repaint();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("DRAW SOUND");
        }
    }

    private void drawAbout(Graphics g) {
        try {
            buffer.setColor(0, 0, 0);
            buffer.fillRect(0, 0, getHeight(), getWidth());
            buffer.setColor(0xFFAAFF);
            buffer.drawImage(Image.createImage("/menu2.png"), getHeight() / 2, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
            buffer.setFont(mediumFont);
            buffer.setColor(0xFFFFFF);
            buffer.drawString("" + strings[4], screenHeight / 2, screenWidth / 12, Graphics.HCENTER | Graphics.TOP);
            buffer.setFont(smallFont);
            drawHelpText(buffer, strings[9], smallFont, getHeight() / 2, 35, 30, 0xFF7F00, Graphics.HCENTER | Graphics.TOP);
            drawScrollArrows(buffer, screenHeight - 100, visibleLines * scrollOffset, visibleLines * scrollOffset + visibleLines - 1, lineCount);
            flushBuffer(g);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("EXCEPTION IN DRAWabout");
        }
    }

    private void drawLogo(Graphics g) {
        buffer.setColor(255, 255, 255);
        buffer.fillRect(0, 0, getHeight(), getWidth());
        try {
            buffer.drawImage(Image.createImage("/logo.png"), getHeight() / 2, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("DRAW LOGO");
        }
        flushBuffer(g);
    }

    private void drawMenu(Graphics g) {
        // Set just before it is tested, so the logo is rescaled on every menu paint. logoImage
        // must be non-null by then, or the catch skips the rest of the menu.
        menuImageNeeded = true;
        try {
            if (menuImageNeeded) {
                // Scale the logo down to 81x35 pixels
                Image source = logoImage;
                int width = source.getWidth();
                int height = source.getHeight();
                int[] row = new int[width];
                int[] scaled = new int[81 * 35];
                // Nearest-neighbour scaling to 81x35. Each output row reads source row y * height
                // / 35, and each output pixel takes source column x * width / 81. With a
                // 162-pixel-wide source, x = 10 reads column 20.
                for (int y = 0; y < 35; y++) {
                    source.getRGB(row, 0, width, 0, y * height / 35, width, 1);
                    for (int x = 0; x < 81; x++) {
                        scaled[y * 81 + x] = row[x * width / 81];
                    }
                }
                menuImage = Image.createRGBImage(scaled, 81, 35, true);
            }
            buffer.setColor(0);
            buffer.fillRect(0, 0, getHeight(), getWidth());
            // Order must match the ITEM_* values: game, help, sound (strings[3]), about, exit.
            // itemCount taken from here also sets the wrap limit for menu navigation.
            String[] menuItems = {strings[0], strings[1], strings[3], strings[4], strings[5]};
            buffer.drawImage(Image.createImage("/menu2.png"), getHeight() / 2, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
            buffer.drawImage(menuImage, getHeight() / 3, getWidth() / 6, Graphics.HCENTER | Graphics.VCENTER);
            buffer.setFont(mediumFont);
            buffer.setColor(0xFFD700);
            itemCount = menuItems.length;
            buffer.setColor(0xFFFFFF);
            buffer.setFont(smallFont);
            for (int i = 0; i < itemCount; i++) {
                if (i == selectedItem) {
                    buffer.setColor(0xFFD4AA);
                } else {
                    // Graphics.setColor(int) ignores the top byte, so this colour is 0xF55555.
                    buffer.setColor(0x0FF55555);
                }
                buffer.drawString("" + menuItems[i], getHeight() / 3, menuTop + lineHeight * i, Graphics.HCENTER | Graphics.TOP);
            }
            buffer.setFont(smallFont);
            buffer.setColor(0xFFD42A);
            // Placed on row 5, just below the five menu items.
            buffer.drawString(strings[2] + " : " + points, getHeight() / 3 + 10, menuTop + lineHeight * 5, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("DRAW MENU");
        }
        flushBuffer(g);
    }

    private void drawTitleScreen(Graphics g) {
        // Clears the flag. drawMenu sets it again before use, so the menu still rescales.
        menuImageNeeded = false;
        buffer.setColor(255, 255, 255);
        buffer.fillRect(0, 0, getHeight(), getWidth());
        try {
            buffer.drawImage(Image.createImage("/menu2.png"), 0, 0, 0);
            buffer.drawImage(logoImage, getHeight() / 2, getWidth() / 3, Graphics.HCENTER | Graphics.VCENTER);
            buffer.setColor(0xAAFFFF);
            buffer.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("DRAW SPLASH");
        }
        flushBuffer(g);
    }

    public final void drawExitPopup(Graphics g) {
        try {
            Font exitDialogFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            buffer.setFont(exitDialogFont);
            buffer.setColor(0xFFFFFF);
            buffer.drawImage(Image.createImage("/popups.png"), getHeight() / 2, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
            System.out.println("exitttttttttttttttttttttttttttttttttt");
            // Draw "Exit Game" dialog options
            buffer.drawString("" + strings[6], getHeight() / 2, getWidth() / 2 - mediumFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            buffer.drawString("" + strings[10], getHeight(), getWidth(), Graphics.RIGHT | Graphics.BOTTOM);
            buffer.drawString("" + strings[11], 0, getWidth(), Graphics.LEFT | Graphics.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("EXIT DRAW");
        }
        flushBuffer(g);
    }

    public final void drawPausePopup(Graphics g) {
        buffer.setFont(mediumFont);
        buffer.setColor(0xFFFFFF);
        try {
            // Effects are stopped on every pause draw, before the popup image loads.
            stopSound();
            buffer.drawImage(Image.createImage("/popups.png"), getHeight() / 2, getWidth() / 2, Graphics.HCENTER | Graphics.VCENTER);
            buffer.drawString("" + strings[7], getHeight() / 2, getWidth() / 2 - mediumFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
            System.out.println("DRAW GAME PAUSE");
        }
        flushBuffer(g);
    }

    /**
     * Draws the try-again screen into the back buffer.
     */
    public final void drawTryAgain() {
        // Draws only into the buffer and never flushes. The caller must copy it to the screen.
        // When paused, only the background fill happens.
        try {

            buffer.setColor(0x50257A);
            buffer.fillRect(0, 0, getHeight(), getWidth());
            if (!paused) {

                // Draw heading
                buffer.setFont(smallFont);
                buffer.setColor(0xFFD4AA);
                buffer.drawString("" + strings[15], getHeight() / 2, (getWidth() / 2) - (getWidth() / 4), Graphics.HCENTER | Graphics.TOP);

                // Draw score
                buffer.setFont(smallFont);
                buffer.setColor(0x0FF55555);
                buffer.drawString(strings[12] + " " + score, getHeight() / 2, (getWidth() / 2) - (getWidth() / 8), Graphics.HCENTER | Graphics.TOP);

                // Draw points
                buffer.setColor(0x0FF55555);
                buffer.setFont(smallFont);
                buffer.drawString(strings[2] + ": " + points, getHeight() / 2, getWidth() / 2, Graphics.HCENTER | Graphics.TOP);

                // Draw wrapped message
                drawWrappedText(buffer, strings[16], smallFont, getHeight() / 2, getWidth() / 2 + (getWidth() / 8), 0, 0xFFD4AA, Graphics.HCENTER | Graphics.TOP);

            }
        } catch (Exception e) {
            System.out.println("DRAW TRYAGAIN");
            e.printStackTrace();
        }
    }

    /**
     * Handles game exit sequence.
     */
    private void quitGame() {
        try {
            // Clearing running lets the run loop end after its current pass. onQuit is outside the
            // try so it runs even if pauseGame throws.
            pauseGame();
            running = false; // Stop game loop
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("DRAWEXIT");
        }
        onQuit();
    }

    /**
     * Called when the game canvas is hidden (e.g., minimized). Pauses the game
     * and stops any active processes.
     */
    public void hideNotify() {
        try {
            // Handle pause functionality when the game is in the "ITEM_GAME" state
            if (screenState == ITEM_GAME) {
                paused = true;   // Pause the game
                hiddenPause = true;   // Indicate that the game was paused due to the app being hidden
                stopGame();
                pauseGame();
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("in HIDE NOTIFY");
        }
    }

    /**
     * Processes key press events for game navigation and interaction.
     *
     * @param keyCode Key code from keyboard input
     */
    public void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);

        getGraphics();

        try {
            // Handle language menu selection
            if (screenState == LANGUAGE) {
                if (gameAction == Canvas.LEFT) { // Navigate down through languages
                    System.out.println("count:::" + langIndex);
                    // LEFT moves to the next language and wraps to the first. With langCount 3,
                    // index 2 is greater than 1 and becomes 0. Strings are reloaded on each move
                    // so the prompt appears in the highlighted language.
                    if (langIndex > langCount - 2) {
                        langIndex = 0;
                    } else {
                        langIndex++;
                    }
                    loadStrings(langFiles[availableLangs[langIndex]]);
                }
                if (gameAction == Canvas.RIGHT) { // Navigate up through languages
                    langIndex--;
                    if (langIndex < 0) {
                        langIndex = langCount - 1;
                    }
                    loadStrings(langFiles[availableLangs[langIndex]]);
                }
                // FIRE only sets LOGO. The run thread then moves on to the splash and the menu
                // after its one-second sleeps.
                if (gameAction == Canvas.FIRE) { // Select language and proceed to logo
                    loadStrings(langFiles[availableLangs[langIndex]]);
                    screenState = LOGO;

                }
            }

            if (hiddenPause) {
                // While hiddenPause is set, star resumes only if the game was paused, and pound
                // quits from any screen. The screen switch below is skipped entirely.
                if (screenState == ITEM_GAME && keyCode == Canvas.KEY_STAR && paused) {
                    resumeGame();
                    paused = false;
                    pausedByKey = false;
                    hiddenPause = false;
                } else if (keyCode == Canvas.KEY_POUND) {
                    quitGame();
                }
            } else {
                // Star pauses the game only when it isn't already paused in either way and input
                // isn't locked.
                if (!paused && !pausedByKey && screenState == ITEM_GAME && !inputLocked
                        && keyCode == Canvas.KEY_STAR) {
                    paused = true;
                    pausedByKey = true;
                    System.out.println("KEY PRESSED to pause");
                    pauseGame(); // Call the abstract method
                } else if (pausedByKey && keyCode == Canvas.KEY_STAR && screenState == ITEM_GAME) {
                    resumeGame(); // Call the abstract method
                    pausedByKey = false;
                    paused = false;
                } else if (keyCode == Canvas.KEY_POUND
                        && screenState == ITEM_GAME && !paused) {
                    try {
                        if (screenState == ITEM_GAME) {
                            System.out.println("KEY PRESSED----");

                            paused = false;
                            pauseGame(); // Call the abstract method
                            stopGame();
                            score = 0;
                        }

                        screenState = DRAW_MENU;
                    } catch (Exception e) {

                        System.out.println("KEY PRESSED");
                        e.printStackTrace();
                    }
                }
                switch (screenState) {
                    case ITEM_GAME: { // Game state
                        if (paused) {
                            // Do not process input if paused
                        } else {
                            // Handle in-game input
                            onKey(keyCode);
                        }
                        repaint();
                        break;
                    }
                    case ITEM_HELP: { // Help screen
                        if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_POUND) {
                            screenState = DRAW_MENU;
                            scrollOffset = 0;
                            repaint();
                        }
                        // Scroll up in text
                        if (gameAction == Canvas.RIGHT && (visibleLines * scrollOffset > 0)) {
                            scrollOffset--;
                        } else if (gameAction == Canvas.LEFT && (scrollOffset < lineCount - visibleLines)) {
                            scrollOffset++;
                        }
                        repaint();
                        break;
                    }

                    case ITEM_SOUND: {
                        if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_POUND) {
                            screenState = DRAW_MENU;
                            repaint();
                        }
                        // UP lowers and DOWN raises the volume within 0 to 5, and the new level
                        // (volume * 20) goes to any players that exist. Reaching 0 sets soundOn
                        // false, and any raise sets it true again. musicVolume and effectVolume
                        // must be set whenever their players are.
                        if (gameAction == Canvas.UP) { // Lower volume
                            if (volume > 0) {
                                volume--;
                                if (bgmPlayer != null) {
                                    musicVolume.setLevel(volume * 20);
                                }
                                if (soundPlayer != null) {
                                    effectVolume.setLevel(volume * 20);
                                }
                            }
                            if (volume == 0) {
                                soundOn = false;
                            }
                            screenState = ITEM_SOUND;
                            repaint();
                        } else if (gameAction == Canvas.DOWN) { // Increase volume
                            if (volume < 5) {
                                soundOn = true;
                                volume++;
                                if (bgmPlayer != null) {
                                    musicVolume.setLevel(volume * 20);
                                }
                                if (soundPlayer != null) {
                                    effectVolume.setLevel(volume * 20);
                                }
                            }
                            screenState = ITEM_SOUND;
                            repaint();

                        }
                        repaint();

                        break;
                    }

                    case ITEM_ABOUT: { // About screen
                        if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_POUND) {
                            screenState = DRAW_MENU;
                            repaint();
                        }

                        // Scroll up in text
                        if (gameAction == Canvas.RIGHT && (visibleLines * scrollOffset > 0)) {
                            scrollOffset--;
                            System.out.println("555555555555555555555555555555555555555555554");

                        } else if (gameAction == Canvas.LEFT && (scrollOffset < lineCount - visibleLines)) {
                            scrollOffset++;
                        }

                        // scrollOffset is not reset when leaving here. It is reset to 0 when a
                        // screen is next chosen from the menu.
                        break;
                    }

                    case DRAW_MENU: { // Main menu
                        // Navigate down through menu items
                        if (gameAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
                            selectedItem++;
                            if (selectedItem > (itemCount - 1)) {
                                selectedItem = 0;
                            }
                            repaint();
                        }
                        // Navigate up through menu items
                        if (gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
                            if (selectedItem > 0) {
                                selectedItem--;
                            } else {
                                selectedItem = itemCount - 1;
                            }
                            repaint();
                        }
                        // Handle menu selection
                        if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
                            scrollOffset = 0;
                            // The selected position becomes the screen itself, which depends on
                            // the ITEM_* numbering matching the menu order.
                            screenState = selectedItem;
                            if (screenState == ITEM_GAME) {
                                // The game is started and resumed first. Then background music and
                                // effects are stopped so the game starts silent.
                                startGame(); // Initialize game , calls subclass method
                                resumeGame(); // Call the abstract method, calls subclass method
                                try {
                                    if (bgmPlayer != null) {
                                        bgmPlayer.stop();
                                    }
                                } catch (MediaException me) {
                                    me.printStackTrace();
                                    System.out.println("SOUND0FF1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("SOUND0FF1");
                                }
                                stopSound();
                            }
                        }
                        repaint();
                        break;
                    }

                }
            }
            repaint();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("KEY PRESSED-------");
        }

    }

    /**
     * Sleeps for one second; the argument is ignored.
     *
     * @param millis Unused
     */
    private static void delay(int millis) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
            System.out.println("DELAY");
        }
    }

    /**
     * Main game loop running in a separate thread. Manages screen transitions
     * and game updates.
     */
    public void run() {

        // In-game frames go straight to this GameCanvas graphics and are pushed with
        // flushGraphics. Every other screen goes through repaint and paint.
        Graphics g = this.getGraphics();
        if (langCount == 1) { // If only one language is available

            screenState = LOGO; // Go directly to logo screen
        } else {
            screenState = LANGUAGE;
        }
        // While in the menu, each pass asks for a repaint with no sleep. While paused, passes do
        // nothing until unpaused or until running is cleared.
        while (running) {
            if (!paused) {
                if (screenState == LOGO) {
                    // Each call holds the logo or splash for about a second before the next
                    // screen.
                    delay(1000); // Show logo for 1 second
                    screenState = SPLASH;
                    repaint();
                } else if (screenState == SPLASH) {
                    delay(1000); // Show splash for 1 second
                    screenState = DRAW_MENU; // Move to menu
                    repaint();
                } else if (screenState == DRAW_MENU) {
                    repaint(); // Redraw menu
                } else if (screenState == ITEM_GAME && !paused && drawPending > 0) {
                    drawPending = 0;
                    drawGame(g);
                    flushGraphics();
                }
            }
        }
    }

    /**
     * Handles key release events.
     *
     * @param keyCode Key code from keyboard input
     */
    protected void keyReleased(int keyCode) {

        getGameAction(keyCode);
        getGraphics();
        // Releases and repeats reach the subclass only in a running, unpaused game. The result of
        // getGameAction is not used.
        if (screenState == ITEM_GAME && !paused) {

            onKeyReleased(keyCode);
        }
    }

    /**
     * Handles key repeat events.
     *
     * @param keyCode Key code from keyboard input
     */
    protected void keyRepeated(int keyCode) {
        getGameAction(keyCode);
        getGraphics();
        if (screenState == ITEM_GAME && !paused) {

            onKeyRepeated(keyCode);
        }

    }
}
