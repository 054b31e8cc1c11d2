/*
 * Runs a landscape game shell on a portrait canvas: a screen state machine covering a language
 * picker, logo, splash, main menu, help, sound, about, exit and the game itself, with
 * game-specific work left to abstract hooks. The constructor loads images, probes which language
 * files exist, picks the first screen, calls initGame and loadResources, then starts a thread
 * running run(). That loop moves from logo to splash to menu on one-second sleeps and redraws the
 * game when redrawPending is set. paint dispatches on screenState, and most screens draw into a
 * height-by-width image and blit it rotated 90 degrees. Key and pointer handlers change
 * screenState, menuIndex, scrollOffset, volumeLevel and the pause flags, which the subclass
 * shares, and then repaint.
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
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public abstract class TickCounterState
extends GameCanvas
implements Runnable{
	/**
	 * Filled in file order by loadLabels from the chosen language resource. Screens read fixed
	 * slots: 0 to 5 for menu entries and titles, 2 for the score label, 6 and 7 for the exit and
	 * pause texts, 9 and 18 for the about and help bodies, 12 and 15 for the retry screen, 19 and
	 * 20 for the popup corners, 21 for the picker title, and 23 for the retry footer. The array is
	 * static, so every instance shares one set.
	 */
	protected static final String labels [] = new String[24];

	private int screenWidth;
	private int screenHeight;
	private Graphics bufferGraphics;
	private Image bufferImage;
	private Image popupImage;
	
	/**
	 * A position in this array serves as a language id; the names array in paintLanguageMenu uses
	 * the same order.
	 */
	private static String[] langFiles = { "/lan/lang.en", "/lan/lang.de",
		"/lan/lang.es", "/lan/lang.pt", "/lan/lang.fr",
		"/lan/lang.it" };
	/**
	 * The ids of the language files found, packed into the first langCount slots; unused slots
	 * keep -1.
	 */
	private int[] langIndexes = { -1, -1, -1, -1, -1, -1 };
	private int langCount = 0;

/**
 * Chosen by paint, run, keyPressed and pointerPressed to select drawing and input handling; the
 * values are listed in the comment below.
 */
public volatile int screenState;

/*
0-> GameState
1->help
2->sound
3->about
4->exit?
5/7--logo and splash
6->menu
11->language
*/

	private Player loopPlayer = null;
	private Player sfxPlayer = null;
	/**
	 * toggleMusic and the volume handlers do nothing with this player while it is null.
	 */
	Player bgmPlayer = null;

	int tick;
	Timer timer;
	TimerTask timerTask;
	GameData gameData;
	Vector items;
	private Image volumeOffImage;
	private Image volumeOnImage;
	private Image tempImage;
	Image splashImage;
	
	private Image menuBackdrop;

	Image bgImage;
	Image overlayImage;
	Image leftImage;
	Image rightImage;
	Sprite menuSprite;
	Sprite toggleSprite;
	private int menuIndex = 0;
	private int menuCount = 0;
	/**
	 * Evaluated at field initialisation, before the constructor switches to full screen; it is the
	 * y of the first menu row in the rotated buffer.
	 */
	private int menuTop = getWidth()/3;
	/**
	 * The spacing shared by menu rows, language rows and the touch bands in pointerPressed.
	 */
	private int rowHeight = 26;

	/**
	 * run() redraws the game only while this is above zero, and resets it to zero before each
	 * redraw.
	 */
	int redrawPending;// for redrawing canvas
	/**
	 * Ranges from 0 to 5 and is sent to VolumeControl as volumeLevel * 20, so level 3 becomes 60
	 * on the 0 to 100 scale.
	 */
	int volumeLevel = 5;// max level = 5
	/**
	 * Shown on the retry screen; reset to 0 whenever play leaves for the menu.
	 */
	int attemptCount = 0;
	int score;
	/**
	 * Set to 1 when a tap during play is forwarded to handleKey as KEY_NUM5.
	 */
	int clickFlag = 0;
	int actionCounter = 0;
	int pauseCounter = 0;
	boolean soundOn = true;
	
	
	/**
	 * True only when the pause came from the star key or a pause tap, so that a second star press
	 * resumes the game.
	 */
	private boolean keyPaused;
	boolean paused;
	/**
	 * Set by hideNotify; while true, input only resumes the game or exits.
	 */
	boolean hidden;
	private volatile boolean running = true;
	/**
	 * While true, pause taps and the tap-to-key forwarding in pointerPressed are blocked.
	 */
	boolean inputLocked = false;
	boolean ready;

	private boolean needsRebuild = false;
	public Font menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM);
	private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL);
	private Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM);

	VolumeControl volumeControl;
	private int langIndex;
	
	/**
	 * Subclass hooks. resetGame and pauseGame run when the app is hidden or play returns to the
	 * menu, prepareLevel and startGame run when play begins, and handleKey, handleKeyReleased and
	 * handleKeyRepeated receive input only while screenState is 0.
	 */
	abstract void resetGame();

	abstract void initGame();

	abstract void handleKeyReleased(int key);

	abstract void handleKeyRepeated(int key);
	
	abstract void loadResources();
	public abstract void prepareLevel();
	abstract void startGame();
	abstract void pauseGame();

	 abstract void paintGame(Graphics g);
	 abstract void onExit();

	abstract void handleKey(int key); 

/*****************************************************************************
								CONSTRUCTOR
*****************************************************************************/	
	public TickCounterState() {
		// Passing false keeps key events flowing to keyPressed, keyReleased and keyRepeated
		// instead of suppressing them.
		super(false);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_LARGE);

		// Full-screen mode is set before the sizes are read, so screenWidth and screenHeight cover
		// the whole display.
		setFullScreenMode(true);
		this.getGraphics();

		tempImage = Image.createImage(getHeight(), getWidth());
		tempImage.getGraphics();
		// The width and height are swapped so that drawMenu can lay out in landscape and rotate
		// the result onto the portrait canvas.
		bufferImage = Image.createImage(getHeight(), getWidth());
		bufferGraphics = bufferImage.getGraphics();
		
		screenWidth =getWidth();
		screenHeight=getHeight();
		

		gameData = new GameData();
		items = new Vector();
		
		// initGame runs before any labels are loaded; detectLanguages then loads English, so
		// labels are filled before the first paint.
		initGame();
		detectLanguages();
		// With only one language file present the picker is skipped and the logo (state 5) comes
		// first.
		if (langCount == 1)
			screenState = 5;
		else
			screenState = 11;
		
		try {
			
			// These feed soundMenu. A failure here is only logged, so the sound screen would then
			// throw inside its own catch.
			volumeOffImage = Image.createImage("/vol0.png");
			volumeOnImage = Image.createImage("/vol1.png");
			
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("LOADLOGO");
		}
		
		// Runs after the volume icons load and before the loop thread starts, so resources exist
		// before run() asks for a paint.
		loadResources();
		
		/*
		 * Starts the loop thread (see run()).
		 */
		new Thread(this).start();
		

	}
	
	/********
	 * for language
	 */
	private void loadLabels(String file) {

		// Reads exactly 24 strings with readUTF, each a two-byte length followed by modified
		// UTF-8. Any failure, such as a missing file giving a null stream or an early end of file,
		// is swallowed, and the slots not yet read keep their previous strings.
		try {
			InputStream is = getClass().getResourceAsStream(file);
			DataInputStream dis = new DataInputStream(is);
			for (int i = 0; i <labels.length; i++) {
				labels[i] = dis.readUTF();
				
			}
			dis.close();
		} catch (Exception ex) {
		}
		
	}
	private void detectLanguages() {
		// A missing resource gives a null stream, so read() throws and the catch skips that id.
		// Only files that exist are recorded: for example, with English and French present,
		// langIndexes becomes {0, 4, -1, -1, -1, -1} and langCount becomes 2.
		for (int i = 0; i < langFiles.length; i++) {
			try {
				InputStream is = getClass().getResourceAsStream(langFiles[i]);
				is.read();
				is.close();
				langIndexes[langCount] = i;
				langCount++;
			} catch (Exception ex) {
			}
		}
	 	// English is loaded by default so that the picker title labels[21] has text before a
	 	// choice is made.
	 	loadLabels(langFiles[0]);
	}
	
	
	/**
	 * Draws one row per detected language. langIndex is a row position, not a language id, and the
	 * highlighted row is the one equal to langIndex.
	 */
	private void paintLanguageMenu(Graphics gg) {
		Image buffer = Image.createImage(getHeight(), getWidth());
		Graphics g = buffer.getGraphics();

		try {
		String names[] = { "English", "Deutsch", "Español", "português",
				"Français", "Italiano" };
		Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);

		g.setColor(0x000000);
		g.fillRect(0, 0, getHeight(), getWidth());
		Image back = Image.createImage("/menu2.png");
		g.drawImage(back, getHeight()/2, getWidth()/2, Graphics.HCENTER| Graphics.VCENTER);

		
		g.setFont(smallFont);
		g.setColor(0xffffff);
		for (int i = 0; i < langCount; i++) {
			// draw border
			g.setColor(0x7fff);
			// The border rectangle is 2 px wider on each side than the fill drawn over it next,
			// which leaves a frame.
			g.fillRect(getWidth() / 2 - 11, getHeight() / 5+ (i * rowHeight) - 2, getWidth() / 2+ 6, rowHeight - 1);
			// draw fill
			if (i == langIndex)
				g.setColor(0x2ad4ff);
			else
				g.setColor(0xffaa55);
			g.fillRect(getWidth() / 2 - 9, getHeight() / 5+ (i * rowHeight), getWidth() / 2, rowHeight - 5);

			// The row's language id comes from langIndexes, so row i shows the name of whatever
			// file was found in the i-th slot.
			drawWrappedText(g,names[langIndexes[i]],smallFont,(getWidth() / 2 +50),getHeight() / 5+ i * rowHeight,0,0x55002b,Graphics.TOP|Graphics.HCENTER);

		}
		g.setFont(menuFont);
		drawWrappedText(g,labels[21],menuFont,screenHeight/2+10,screenWidth/12,0,0xffd4aa,Graphics.TOP |Graphics.HCENTER);
		
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("in drawSelectLang----------------------");
		}

		 // Rotates the landscape buffer 90 degrees onto the canvas, which every rotated screen
		 // does as its last step.
		 gg.drawRegion(buffer, 0, 0, getHeight(), getWidth(),
		 Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
		 
	}
	
	
	
/****************
 *************Methods for writing scrolling text*********************************************
	 */
		private String[] wrappedLines;
		/**
		 * wrappedLines, lineCount, scrollOffset and visibleLines are rewritten by each
		 * drawWrappedText call and read by drawScrollArrows and the scroll handlers.
		 */
		private int lineCount;
		private int scrollOffset;
		private int visibleLines;
		
	/**
	 * Splits the message into lines no wider than screenWidth - margin, treats '&' as a forced
	 * break, and hyphenates a single run of text that is too wide. It keeps the lines in
	 * wrappedLines and draws them shifted up by scrollOffset rows.
	 */
	public final void drawWrappedText(Graphics g,String message, Font f, int xx,
			int yy, int margin, int color,int mode) {

		int width = screenWidth - margin;
		int length;
		int capacity;
		String words[];
		int lineCount;
		boolean charsplit = false;
		length = message.length();
		// First guess at the line count: three slots for every full width of text, at least 5. For
		// example, text 600 px wide with a width of 200 gives 9 slots.
		capacity = (f.stringWidth(message) / width) * 3;
		if (capacity < 5)
			capacity = 5;
		words = new String[capacity];
		lineCount = 0;
		int start = 0;
		int end = 0;
		int next = 0;
		int newlines = 0;
		int newlineDelta = 1;
		int ampersand = 0;
		// Holds the next '&' position, or length as a sentinel when none remains.
		newlines = message.indexOf('&');
		if (-1 == newlines)
			newlines = length;
		do {
			// get line
			end = message.indexOf(' ', end + newlineDelta);
			if (-1 == end)
				end = length;
			else {
				// end of the following word, or an earlier '&' line break
				next = message.indexOf(' ', end + newlineDelta);
				if (-1 == next)
					next = length;
				if (newlines != length) {
					// A '&' closer than the next space shortens the lookahead, so the break is
					// tested against the real end of the next segment.
					ampersand = message.indexOf('&', end + newlineDelta);
					if (ampersand < next)
						next = ampersand;
				}
			}
			// Forces a break at the '&' and moves to the one after it. Because newlines equals
			// length when no '&' remains, reaching the end of the text also takes this branch, and
			// that is what emits the final line.
			if (newlines <= end) {
				charsplit = true;
				end = newlines;
				newlines = message.indexOf('&', newlines + newlineDelta);
				if (-1 == newlines)
					newlines = length;
			}
			// A line is emitted only on a forced break or when start..next would be too wide;
			// otherwise end moves on by another word.
			if (charsplit == true || width < f.substringWidth(message, start, next- start)) {
				charsplit = false;
				// When even start..end is too wide, end steps back until the text fits within
				// width - 10, which leaves room for the '-' appended below.
				if (width < f.substringWidth(message, start, end - start)) {
					do {
						end--;
					} while (width - 10 < f.substringWidth(message, start, end- start));
					
					words[lineCount] = message.substring(start, end) + '-';
					// This step and the increment below cancel out, so the next line starts at the
					// first character that was not emitted and none is lost.
					end--;
				} else
					words[lineCount] = message.substring(start, end);

				lineCount++;
				// Doubles the array when it is full; with capacity 5, the fifth line grows it to
				// 10.
				if (lineCount >= capacity) {
					String[] old = words;

					words = new String[capacity <<= 1];
					System.arraycopy(old, 0, words, 0, old.length);
				}
				// Skips the space or '&' that ended the line, so the next line does not start with
				// it.
				end++;
				start = end;
			}
		} while (end < length);

			
			// Trims the array to the lines actually produced.
			wrappedLines = new String[lineCount];
			System.arraycopy(words, 0, wrappedLines, 0, lineCount);
			this.lineCount = wrappedLines.length;
			

			// The number of rows that fit between yy and screenWidth - 50; for example,
			// screenWidth 240, yy 67 and a font height of 16 give (240 - 67 - 50) / 16 = 7.
			visibleLines = (screenWidth - yy - 50)/ f.getHeight();
		
			// Each row is font height + 1 tall, the same as drawLines uses, so the text moves up
			// by exactly scrollOffset rows.
			int offset = scrollOffset * (f.getHeight() + 1);

			g.setFont(f);
			g.setColor(color);
			// Only lines whose y falls in [yy, screenHeight - 100) are drawn, so rows scrolled
			// above yy disappear.
			drawLines(g, yy, screenHeight - 100, f, wrappedLines, xx,yy - offset, mode);
		}
	
	/**
	 * Moves y down one row per line whether or not the line was drawn, so hidden lines still take
	 * up their space; it returns the y just below the last line.
	 */
	private static int drawLines(Graphics g, int visibleTop, int visibleBottom, Font f, String[] lines, int x, int y, int mode) {

		final int rowHeight = f.getHeight() +1;
		g.setFont(f);

		for (int i = 0; i < lines.length; i++) {
			if (visibleTop <= y && y < visibleBottom) {
				g.drawString(lines[i] + "", x, y, mode);
			}

			y += rowHeight;
		}
		return y;
	}
	
	
	/**
	 * Shows the up arrow while scrollOffset is above 0 and the down arrow while lines remain
	 * beyond visibleLines. Both checks use the state left by the last drawWrappedText call, so
	 * this must be called after it.
	 */
	private void drawScrollArrows(Graphics g, int left,int startLine, int endLine, int totalLines) {

		try {
			 if (scrollOffset> 0){
			Image arr = Image.createImage("/up.png");
			g.drawImage(arr, (getWidth() / 2)+(getWidth()/8),getHeight() / 5, Graphics.BOTTOM |Graphics.HCENTER);
					}	 
			 if (scrollOffset < lineCount-visibleLines) {
			Image arr = Image.createImage("/down.png");
			g.drawImage(arr, (getWidth() / 2)+(getWidth()/8),(getHeight() / 2)+(getHeight()/4), Graphics.BOTTOM |Graphics.HCENTER);
						}	
		} catch (Exception e) {
			System.out.println("DRAW SCrOLLBAR");
			}

		}
	/**
	 * Starts or stops bgmPlayer according to soundOn; soundOn itself is not changed, and a null
	 * player leaves nothing to do.
	 */
	public final void toggleMusic() {
		
		try {
			
		if(soundOn==false){
			if (bgmPlayer != null)
				bgmPlayer.stop();

		} else {
			if (bgmPlayer == null)
				return;
			bgmPlayer.start();
		}
		} catch (MediaException me) {
			System.out.println("************2**************" + me);
			me.printStackTrace();
			System.out.println("SOUND0N3");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("SOUND0N3");

		}
	}

	
   /**
    * State 4 does not draw: it calls requestExit, which stops the loop. States with no case, such
    * as 5 before the thread starts, draw nothing.
    */
   public void paint(Graphics g) {

			switch (screenState) {
//			GameState
			case 0:{
					paintGame(g);
				}
					
					break;
			case 1:
				 helpMenu(g);
				break;
			case 2:
				
				 soundMenu(g);
				
				break;
			case 3:
				 aboutMenu(g);
				break;
			case 4:{
				requestExit();
			
			}break;
			case 5:
				drawLOGO(g);
				break;
			case 6:
				 drawMenu(g);
				break;
			case 7:
				drawSPLASH(g);
				break;
			case 11:
				paintLanguageMenu(g);
				break;
			}

		}
		

		public final void helpMenu(Graphics gg) {
			try {
				Image buffer = Image.createImage(getHeight(), getWidth());
				Graphics g = buffer.getGraphics();
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, getHeight(), getWidth());
				
	 			Image back = Image.createImage("/menu2.png");
	 			g.drawImage(back, getHeight()/2, getWidth()/2, Graphics.HCENTER |Graphics.VCENTER);
	 			// The overlay sits in the bottom-right corner of the landscape buffer; taps in the
	 			// matching corner region send help, sound and about back to the menu.
	 			g.drawImage(overlayImage, getHeight(), getWidth(),Graphics.BOTTOM|Graphics.RIGHT);
	 			
				g.setFont(smallFont);
				g.setColor(0xffabff);
			
		 		// margin 50 narrows the wrap width to screenWidth - 50.
		 		drawWrappedText(g,labels[18],menuFont,(getHeight()/2+5),(getWidth()/4+7),50,0xff7f00,Graphics.BASELINE|Graphics.HCENTER);
			
				g.setColor(0xffffff);
				g.setFont(menuFont);
				g.drawString(labels[1],screenHeight/2,screenWidth/12,Graphics.TOP |Graphics.HCENTER);

				gg.drawRegion(buffer, 0, 0, getHeight(), getWidth(),Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);	
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("EXCEPTION IN DRAWHELP");
			}
		}

		/**
		 * Draws into the shared bufferImage rather than a fresh image. Because needsRebuild is set
		 * just before the check, the backdrop is scaled again on every paint.
		 */
		public final void drawMenu(Graphics gg) {
			
			needsRebuild = true;
			try {
			if(needsRebuild){
				// scale the splash image down to a 156x74 menu backdrop
				Image source=splashImage;
				// Nearest-neighbour scaling to 156x74. For a 240 px wide source, target column 10
				// samples source column 10 * 240 / 156 = 15.
				int targetWidth =156;
				int targetHeight =74 ;
				int sourceWidth =source.getWidth();
				int sourceHeight =source.getHeight();
				int []rgb = new int[sourceWidth];//one source row
				int []targetRgb = new int[targetWidth*targetHeight];//scaled pixels
				for (int y=0; y<targetHeight; y++) {
				    // Reads the single source row y * sourceHeight / targetHeight into rgb, which
				    // is reused for every target row.
				    source.getRGB(rgb, 0,sourceWidth, 0, y*sourceHeight/targetHeight, sourceWidth, 1);
				     for (int x=0; x<targetWidth; x++) {
				      targetRgb[x+ y*targetWidth] = rgb[x*sourceWidth/targetWidth];
				     }
				    }
				// processAlpha is true, so transparent pixels in the splash stay transparent in
				// the backdrop.
				menuBackdrop=Image.createRGBImage(targetRgb, targetWidth,targetHeight,true);

			}
				bufferGraphics.setColor(0x000000);
				bufferGraphics.fillRect(0, 0, getHeight(), getWidth());
				
			// Entry i becomes screenState i when selected: 0 game, 1 help, 2 sound, 3 about, 4
			// exit.
			String menu[]={labels[0],labels[1],labels[3],labels[4],labels[5]};
			Image back = Image.createImage("/menu2.png");
			bufferGraphics.drawImage(back, getHeight()/2, getWidth()/2, Graphics.HCENTER|Graphics.VCENTER);
			bufferGraphics.drawImage(menuBackdrop,getHeight()/3,getWidth()/6,Graphics.HCENTER |Graphics.VCENTER);
			bufferGraphics.setFont(menuFont);
			bufferGraphics.setColor(0xffd700);

			// The menu wrap logic in keyPressed reads this count, so it is set on every paint.
			menuCount = menu.length;

			bufferGraphics.setColor(0xffffff);
			bufferGraphics.setFont(menuFont);
			for (int i = 0; i < menuCount; i++) {
			if (i == menuIndex) {
			bufferGraphics.setColor(0xffd4aa);
			} else {
			// Graphics.setColor ignores the top byte of the int, so only 0xF55555 is used.
			bufferGraphics.setColor(0x0FF55555);
			}
			bufferGraphics.drawString(menu[i], getHeight()/3,
			menuTop + (rowHeight * i),
			Graphics.TOP | Graphics.HCENTER);
			
			}
			bufferGraphics.setFont(titleFont);
			bufferGraphics.setColor(0xffd42a);
		 	// Placed one row below the five entries, at rowHeight * 5.
		 	bufferGraphics.drawString(labels[2]+" : "+score, getHeight()/3 + 10, menuTop + (rowHeight * 5),Graphics.TOP | Graphics.HCENTER);
			
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("DRAW MENU");
			}
			// The blit sits outside the try, so whatever was drawn before an exception still
			// reaches the screen.
			gg.drawRegion(bufferImage, 0, 0, getHeight(), getWidth(),Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);		
		}
		
		public final void soundMenu(Graphics gg) {
			Image buffer = Image.createImage(getHeight(), getWidth());
			Graphics g = buffer.getGraphics();

			
			g.setColor(0x50257a);
			g.fillRect(0, 0, getHeight(), getWidth());
			
			
			try {
				g.drawImage(overlayImage, getHeight(), getWidth(), Graphics.BOTTOM | Graphics.RIGHT);
				g.drawImage(rightImage, getHeight()-getHeight()/16, getWidth() / 2,Graphics.VCENTER | Graphics.RIGHT);
				g.drawImage(leftImage, getHeight()/16, getWidth() / 2,Graphics.VCENTER | Graphics.LEFT);
				
				g.setColor(0xffffff);
				g.setFont(menuFont);
				
				g.setColor(0xffffff);
				g.drawString(labels[3], screenHeight/2, screenWidth/8,
						 Graphics.TOP |Graphics.HCENTER);
				Image drawImg = Image.createImage("/vol.png");
			
					g.drawImage(drawImg, ((getWidth() / 2)- (volumeOffImage.getWidth() / 2))+(getWidth()/6),
							getHeight() / 2-(getWidth()/6), Graphics.HCENTER |Graphics.VCENTER);
					g.drawImage(volumeOffImage,((getWidth() / 2)+ (volumeOffImage.getWidth() / 3))+(getWidth()/6),
							getHeight() / 2-(getWidth()/6), Graphics.HCENTER |Graphics.VCENTER);
				
					// the clip width shows one bar per volume step
					g.setClip(((getWidth() / 2)-(volumeOffImage.getWidth() / 5))+(getWidth()/6),
							((getHeight()/ 2-25)-(getWidth()/6)), 16*volumeLevel, 55);
			
					// The clip set above reveals 16 px per level over the off icon, so level 3
					// shows the left 48 px of volumeOnImage and level 0 shows none of it.
					g.drawImage(volumeOnImage,((getWidth() / 2)	+ (volumeOffImage.getWidth() / 3))+(getWidth()/6),
							getHeight() / 2-40 , Graphics.HCENTER |Graphics.VCENTER);
					
			 gg.drawRegion(buffer, 0, 0, getHeight(), getWidth(),Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
			 this.repaint();
			
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("DRAW SOUND");
			}
	 
			}

		/**
		 * Draws labels[9] wrapped at the current scrollOffset, then the arrows, in that order, so
		 * lineCount and visibleLines are current when the arrows are checked.
		 */
		public final void aboutMenu(Graphics gg) {
			Image buffer = Image.createImage(getHeight(), getWidth());
			Graphics g = buffer.getGraphics();
			

			g.setColor(0x000000);
			g.fillRect(0, 0, getHeight(), getWidth());
			try {
				g.setColor(0xffabff);
				Image back = Image.createImage("/menu2.png");
				g.drawImage(back, getHeight()/2, getWidth()/2, Graphics.HCENTER|Graphics.VCENTER);
				g.drawImage(overlayImage, getHeight(), getWidth(),
						Graphics.BOTTOM | Graphics.RIGHT);
				
				g.setFont(menuFont);
				g.setColor(0xffffff);
				
				g.drawString(labels[4], screenHeight/2, screenWidth/12,
						Graphics.TOP | Graphics.HCENTER);
				g.setFont(smallFont);
				
				drawWrappedText(g,labels[9],menuFont,(getHeight() / 2 +5),(getWidth() / 4 +7),50,0xff7f00, Graphics.BASELINE | Graphics.HCENTER);
				
				
				drawScrollArrows(g,8,visibleLines * scrollOffset,visibleLines * scrollOffset + visibleLines - 1,lineCount);
				
				gg.drawRegion(buffer, 0, 0, getHeight(), getWidth(),Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
				
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("EXCEPTION IN DRAWabout");
			}

		}
		
		/**
		 * Filled white and centred on the logo; run() keeps this screen for one second.
		 */
		private void drawLOGO(Graphics gg) {
			Image buffer = Image.createImage(getHeight(), getWidth());
			Graphics g = buffer.getGraphics();
		
			g.setColor(0xffffff);
			g.fillRect(0, 0, getHeight(), getWidth());		
			try {
				Image back = Image.createImage("/logo.png");
				g.drawImage(back, getHeight()/2, getWidth()/2, Graphics.HCENTER|Graphics.VCENTER);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("DRAW LOGO");
			}
			gg.drawRegion(buffer, 0, 0, getHeight(), getWidth(),Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		/**
		 * run() shows the splash for one second before switching to the menu.
		 */
		private void drawSPLASH(Graphics gg) {
			Image buffer = Image.createImage(getHeight(), getWidth());
			Graphics g = buffer.getGraphics();
			
			g.setColor(0xffffff);
			g.fillRect(0, 0, getHeight(), getWidth());	
			
			try {
				Image back = Image.createImage("/menu2.png");
				g.drawImage(back, 0, 0, 0);
				g.drawImage(splashImage, getHeight()/2, getWidth()/3, Graphics.HCENTER|Graphics.VCENTER);
				g.setColor (0xaaffff);
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN, Font.SIZE_LARGE));
			
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("DRAW SPLASH");
			}
			gg.drawRegion(buffer, 0, 0, getHeight(), getWidth(),Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);

		}
		
		/**
		 * Unlike the menu screens, this popup is copied with TRANS_NONE, not rotated. labels[19]
		 * and labels[20] sit in the bottom-right and bottom-left corners.
		 */
		public final void paintExitPopup(Graphics gg) {

			try {
				
	 			popupImage = Image.createImage(getHeight(), getWidth());
			Graphics g =popupImage.getGraphics();
			g.setColor(0x50257a);
			g.fillRect(0, 0, getHeight(), getWidth());
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM));
			g.setColor(0xffffff);
			
			Image back = Image.createImage("/popups.png");
			g.drawImage(back, getHeight()/2, getWidth()/2, Graphics.HCENTER|Graphics.VCENTER);
			System.out.println("exitttttttttttttttttttttttttttttttttt");
			g.drawString(labels[6],getHeight()/2,( (getWidth()/2) - menuFont.getHeight()/2),Graphics.TOP|Graphics.HCENTER);
			g.drawString(labels[19],getHeight(),getWidth(), Graphics.BOTTOM|Graphics.RIGHT);
			g.drawString(labels[20],0,getWidth(), Graphics.BOTTOM|Graphics.LEFT);
			
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("EXIT DRAW");
			}
		
			gg.drawRegion(popupImage, 0, 0, getHeight(), getWidth(), Sprite.TRANS_NONE, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			}
		
		/**
		 * Draws straight onto the given Graphics with no buffer. The toggle sprite is drawn only
		 * when input is unlocked and the app is not hidden; menuSprite is drawn whenever it is not
		 * hidden.
		 */
		public final void paintPauseScreen(Graphics g) {
		
			try {
				g.setFont(menuFont);
				g.setColor(0xffffff);
				Image back = Image.createImage("/popups.png");
				g.drawImage(back, getHeight()/2, getWidth()/2, Graphics.HCENTER|Graphics.VCENTER);
				g.drawString(labels[7],getHeight()/2,( (getWidth()/2) - menuFont.getHeight()/2),Graphics.TOP|Graphics.HCENTER);
				
				if (inputLocked == false) {
					if (hidden == false) {
						//drawing pause sprite
						toggleSprite.paint(g);
						 }
					}
				if (hidden == false){ 
					menuSprite.paint(g); }
				
			} catch (Exception e) {
				System.out.println("DRAW GAME PAUSE");
				 }
	}
	
	
		/**
		 * The background and texts are drawn only while not paused; menuSprite follows the same
		 * hidden rule as the pause screen.
		 */
		public final void paintRetryScreen(Graphics g) {
			try {
				if (paused == false) {
					g.setColor(0x50257a);
					g.fillRect(0, 0, getHeight(), getWidth());
				
					g.setFont(menuFont);
					g.setColor(0xffffff);
					g.drawString(labels[15],getHeight() / 2,(getWidth() / 2) - 70 ,Graphics.TOP| Graphics.HCENTER);
					g.setFont(menuFont);
					
					g.setColor(0x0FF55555);
					String str = labels[12]+" "+ attemptCount;
					g.drawString(str, getHeight() / 2,(getWidth() / 2) - getWidth() / 8,Graphics.TOP| Graphics.HCENTER);
					
					g.setColor(0x0FF55555);
					g.setFont(menuFont);
					String str1 = labels[2]+": "+ score;
					g.drawString(str1, getHeight() / 2,((getWidth() / 2) - getWidth() / 24) + 10,Graphics.TOP| Graphics.HCENTER);
					
					drawWrappedText(g,labels[23],smallFont,getHeight()/ 2,getWidth() / 2+ 50,50,0xffd4aa,Graphics.BASELINE| Graphics.HCENTER);
				}

				if (hidden == false){ 
					menuSprite.paint(g); }
				
			} catch (Exception e) {
				System.out.println("DRAW TRYAGAIN");
				e.printStackTrace();
				}
		}
		
		

		
		
	/**
	 * Clearing running ends the while loop in run(). onExit is called even if pauseGame throws,
	 * because it sits outside the try.
	 */
	private void requestExit() {
		 try {
				pauseGame();
				running = false;
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("DRAWEXIT");
		}

		onExit();

	}

	/**
	 * Acts only during play. Setting both paused and hidden freezes the run loop and limits input
	 * to star or a toggle tap to resume, and pound or an overlay-corner tap to exit.
	 */
	public void hideNotify() {
		try {
			if (screenState == 0) {
				paused = true;
				hidden = true;

				resetGame();
				pauseGame();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("in HIDE NOTIFY");
		}

	}

	/**
	 * Input is handled in three stages: the language picker first, then resume or exit while
	 * hidden, then pause or back-to-menu keys followed by per-screen handling.
	 */
	public void keyPressed(int keyCode) {
		int gameAction = getGameAction(keyCode);
		this.getGraphics();
		try {

			if (screenState == 11) {
				// LEFT moves to the next row, wrapping from the last found back to 0, and loads
				// that language at once so the picker redraws in it.
				if (gameAction == LEFT) {
					System.out.println("count:::" + langIndex);
					if (langIndex > langCount - 2)
						langIndex = 0;
					else
						langIndex++;

					loadLabels(langFiles[langIndexes[langIndex]]);
				}

				if (gameAction == RIGHT) {
					langIndex--;
					if (langIndex < 0)
						langIndex = langCount - 1;

					loadLabels(langFiles[langIndexes[langIndex]]);
				}

				// FIRE keeps the current language and moves on to the logo. The switch below has
				// no case 5, so nothing else runs for this key.
				if (gameAction == FIRE) {

					loadLabels(langFiles[langIndexes[langIndex]]);
					screenState = 5;
				}
			}

			if (hidden == true) {
				// Star resumes only a game that hideNotify paused; pound exits from any screen
				// while hidden.
				if (screenState == 0 && keyCode == KEY_STAR && paused == true) {
					startGame();
					paused = false;
					keyPaused = false;
					hidden = false;

				} else if (keyCode == KEY_POUND) {
					requestExit();
				}
			} else {
				// The first star press pauses the game and sets keyPaused, so that the next branch
				// treats a second star as resume.
				if (paused == false && keyPaused == false 
						&& screenState == 0 && inputLocked == false && keyCode == KEY_STAR) {
					paused = true;
					keyPaused = true;
					System.out.println("KEY PRESSED to pause");
					pauseGame();

				} else if (keyPaused == true && keyCode == KEY_STAR && screenState == 0) {
					startGame();
					keyPaused = false;
					paused = false;

				} else if (keyCode == KEY_POUND && screenState == 0 &&paused == false) {
					try {
						if (screenState == 0) {
							System.out.println("KEY PRESSED----");
							paused = false;
							pauseGame();
							resetGame();
							attemptCount = 0;
						}
							screenState = 6;
						

					} catch (Exception e) {
						System.out.println("KEY PRESSED");
						e.printStackTrace();
					}

				}

				switch (screenState) {
				case 0:

					// Game keys are dropped while paused, but the screen is still repainted.
					if (paused == false) {
						handleKey(keyCode);
					}
					this.repaint();
					break;
				case 1:
					if (gameAction == FIRE || keyCode == KEY_NUM5 || keyCode == KEY_POUND) {
						screenState = 6;
						scrollOffset = 0;
						this.repaint();
					}

					// On the rotated display, RIGHT scrolls up while scrollOffset > 0 and LEFT
					// scrolls down while lines remain beyond visibleLines.
					if (gameAction == RIGHT && visibleLines * scrollOffset > 0) {
						scrollOffset--;
					} else if (gameAction == LEFT && scrollOffset < lineCount
							- visibleLines) {
						scrollOffset++;
					}

					this.repaint();
					break;
				case 2:
					if (gameAction == FIRE || keyCode == KEY_POUND) {
						screenState = 6;
						this.repaint();
					}

					// UP or 2 lowers the volume; going from 5 to 4 sets the control to 80.
					// Reaching 0 turns soundOn off, while raising the level turns it back on. The
					// control is touched only when bgmPlayer exists.
					if (gameAction == UP || keyCode == KEY_NUM2) {
						if (volumeLevel > 0) {
							volumeLevel--;
							if (bgmPlayer != null) {
								volumeControl.setLevel(volumeLevel * 20);

							}
						}
						if (volumeLevel == 0) {
							soundOn=false;

						}
						screenState = 2;
						this.repaint();

					} else if (gameAction == DOWN || keyCode == KEY_NUM8) {
						if (volumeLevel < 5) {
							soundOn=true;
							volumeLevel++;
							if (bgmPlayer != null) {
								volumeControl.setLevel(volumeLevel * 20);
							}
						}

						screenState = 2;
					}

					break;
				case 3:
					if (gameAction == FIRE || keyCode == KEY_NUM5 || keyCode == KEY_POUND) {
						screenState = 6;
						this.repaint();
					}

					if (gameAction == RIGHT && visibleLines * scrollOffset > 0) {
						scrollOffset--;
					} else if (gameAction == LEFT && scrollOffset < lineCount
							- visibleLines) {
						scrollOffset++;
					}
					break;

				case 6:

					// LEFT or 4 moves to the next entry and wraps after the last; RIGHT or 6 moves
					// back and wraps to menuCount - 1.
					if (gameAction == LEFT || keyCode == KEY_NUM4) {
						menuIndex++;
						if (menuIndex > menuCount - 1) {
							menuIndex = 0;

						}
						this.repaint();
					}
					if (gameAction == RIGHT || keyCode == KEY_NUM6) {
						if (menuIndex > 0) {
							menuIndex--;
						} else {
							menuIndex = menuCount - 1;
						}
						this.repaint();
					}
					if (gameAction == FIRE || keyCode == KEY_NUM5) {
						scrollOffset = 0;
						// The entry position becomes the new screen, so picking entry 4 enters
						// state 4, whose paint calls requestExit.
						screenState = menuIndex;

						if (screenState == 0) {

							// Starting play prepares the level, starts the game and stops the
							// background music.
							prepareLevel();
							startGame();
							
							 try { if (bgmPlayer != null) 
								 bgmPlayer.stop();
				              }catch (MediaException me) { me.printStackTrace();
							  System.out.println("SOUND0FF3"); } 
							 catch (Exception e) {
								 e.printStackTrace();
								 System.out.println("SOUND0FF33"); }
							
						}
					}
					this.repaint();
					break;
				}// switch ends

			}

			this.repaint();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("KEY PRESSED-------");
		}
	}

	// Pointer//
	protected void pointerReleased(int x, int y) {
		// A release during play is forwarded to the game as a KEY_NUM5 release.
		super.pointerReleased(x, y);
		if (screenState==0) {
			handleKeyReleased(KEY_NUM5);

		}

	}
	

	/**
	 * Hit tests use canvas coordinates on the portrait canvas, so the landscape rows run along x.
	 * bandTop is a lower bound on y, and bandLeft is where the first band starts on x.
	 */
	protected void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		Graphics g=this.getGraphics();
		int bandTop = getHeight()/3+30;
		int bandLeft = getWidth()/8-10;
					//for language detection
				main:{
					if (screenState==11 ) {
					
					boolean check=false;
					// a band beyond the rows found leaves the choice as it was
					int previous = langIndex;
					
					if (y >= bandTop&& y < getHeight() / 2 + getHeight() / 4) {
						System.out.println("X::" + x + "Y::" + y);
						// Bands run from right to left in language order. With a width of 240,
						// bandLeft is 20, so x = 50 falls in 46..72 and gives langIndex 4. The
						// bounds are exclusive, so x = 46 matches no band.
						if (x > bandLeft && x < bandLeft + rowHeight) {
							langIndex = 5;
							check = true;

						} else if (x > bandLeft + rowHeight && x < bandLeft + 2
								* rowHeight) {
							langIndex = 4;
							check = true;

						} else if (x > bandLeft + 2 * rowHeight && x < bandLeft + 3
								* rowHeight) {
							langIndex = 3;
							check = true;

						} else if (x > bandLeft + 3 * rowHeight
								&& x < bandLeft + 4 * rowHeight) {
							langIndex = 2;
							check = true;

						} else if (x > bandLeft + 4 * rowHeight
								&& x < bandLeft + 5 * rowHeight) {
							langIndex = 1;
							check = true;

						} else if (x > bandLeft + 5 * rowHeight
								&& x < bandLeft + 6 * rowHeight) {
							langIndex = 0;
							check = true;
						}
						if (langIndex >= langCount) {
							langIndex = previous;
							break main;
						} else {
							// check is set only when a band was hit, so a tap outside the bands
							// keeps the current language and stays on the picker.
							if(check){
							loadLabels(langFiles[langIndexes[langIndex]]);
							screenState = 5;
							repaint();
							}
						}
					}

				}
			}
				
				//////////////////
				if (hidden==true) {
					// While hidden, a tap on the toggle sprite area resumes a paused, unlocked
					// game and resets its frame; a tap in the overlay corner exits.
					if (screenState==0 && x >getWidth()/48 && x < toggleSprite.getWidth()
							&& y >getHeight()/64  && y < toggleSprite.getHeight()-getHeight()/64 
							&& paused == true && !inputLocked) {
						startGame();
						paused = false;
						keyPaused = false;
						hidden = false;
						toggleSprite.setFrame(0);
					}
					
					else if (x >getWidth()/60  
							&& x < overlayImage.getWidth()
							&& y > getHeight()- (overlayImage.getHeight()+(getHeight()/21))
							&& y < getHeight()-getHeight()/21) {
								requestExit();
					}
					
				} else {
					// A tap in the top-right band during play toggles pause: frame 1 means paused
					// and frame 0 means running. Only pausing draws the pause screen straight away.
					if (x >getWidth() / 2 + (getWidth() / 5)+toggleSprite.getWidth()+6
							&& x < getWidth() 
							&& y>0
							&& y<toggleSprite.getHeight() && hidden==false&& !inputLocked && screenState == 0) {

						if ( paused == false ) {
							paused = true;
							keyPaused = true;
							toggleSprite.setFrame(1);
							paintPauseScreen(g);
							this.repaint();
							
						} else {
							toggleSprite.setFrame(0);
							keyPaused = false;
							paused = false;
							
						}
					
					} else {// back to the menu
					
						// A tap in the bottom-right band during unpaused play resets and
						// re-prepares the level, clears attemptCount and returns to the menu.
						if (x >getWidth() / 2 + (getWidth() / 5)+toggleSprite.getWidth() 
								&&x<getWidth() 
								&& y >getHeight() / 2 +toggleSprite.getHeight()+getHeight()/4 +getHeight()/32
								&& y <getHeight()) {
							
						if ( screenState == 0 && hidden==false && paused==false ) {
							System.out.println("x:::" + x);
							System.out.println("y:::" + y);
							resetGame();
							prepareLevel();
							screenState = 6;
							attemptCount = 0;
							paused = false;
							keyPaused = false;
							toggleSprite.setFrame(0);
							
							this.repaint();
							
							}

					}
				}
				}
				
				// Band origins for the main menu taps used in case 6 below.
				bandTop = getHeight() / 4-20;
				bandLeft =getWidth()/8-4;
			
				switch (screenState) {
				case 0:// retry?

					// During unlocked play, any tap outside the pause and menu bands reaches the
					// game as KEY_NUM5 and sets clickFlag.
					if (inputLocked == false) {
						if (x > 0 && x < getWidth() && y > 0
								&& y < getHeight()) {
							boolean condition = false;
							if (x >getWidth() / 2 + (getWidth() / 5)+toggleSprite.getWidth()+6
									&& x < getWidth() 
									&& y>0 
									&& y<toggleSprite.getHeight()) {
								condition=true;
								System.out.println("x:"+x);
								
							}
							 if ( x >getWidth() / 2 + (getWidth() / 5)+toggleSprite.getWidth() 
										&&x<getWidth() 
										&& y >getHeight() / 2 + toggleSprite.getHeight()+getHeight()/4 +getHeight()/32
										&& y <getHeight()) 
								condition=true;
							
							
							if (condition == false) {
								handleKey(KEY_NUM5);
								clickFlag = 1;
						}
					}
					}

					else {

						// While input is locked, a tap outside the menu band prepares a new level;
						// in every case it then sends KEY_NUM5 and clears attemptCount.
						if (x > 0 && x < getWidth() && y > 0
								&& y < getHeight()) {

							boolean condition = false;
							if (x >getWidth() / 2 + (getWidth() / 5)+toggleSprite.getWidth() 
										&&x<getWidth() 
										&& y >getHeight() / 2 + toggleSprite.getHeight()+getHeight()/4 +getHeight()/32
										&& y <getHeight()) 
								condition=true;
							
							
							if (condition == false) {
								prepareLevel();
							}

							handleKey(KEY_NUM5);
							attemptCount = 0;
							break;
						}
					}

					break;
				case 1:
					if (x > 0 && x < overlayImage.getWidth()&& y < getHeight()
							&& y > getHeight() - overlayImage.getHeight()) {
						System.out.println("x--->" + x);
						System.out.println("y--->" + y);
						screenState = 6;
						this.repaint();
					}
					break;
				case 2:
					
					if (x > 0 && x < overlayImage.getWidth() && y<getHeight() 
							&& y > getHeight() -overlayImage.getHeight()) {
						screenState = 6;
						this.repaint();
					}
					
					// A band near the top (y < 50) lowers the volume and one near the bottom
					// raises it, with the same soundOn and 0 to 5 rules as the keys.
					if (x > (getWidth() / 2) - getWidth() / 12
							&& x < (getWidth() / 2) + getWidth() / 16 && y > 0
							&& y < 50) {

						System.out.println("y:" + y);
						
						
						if (volumeLevel > 0) {
							volumeLevel--;
							if (bgmPlayer != null) {
								volumeControl.setLevel(volumeLevel * 20);

							}
						}
						if (volumeLevel == 0) {
							soundOn=false;

						}

						screenState = 2;
						this.repaint();
					}
					if (x > (getWidth() / 2) - getWidth() / 12
							&& x < (getWidth() / 2) + getWidth() / 16
							&& y > getHeight() - getHeight()/ 6
							&& y < getHeight() - getHeight() / 16) {
						if (volumeLevel < 5) {
							soundOn=true;
							volumeLevel++;
							if (bgmPlayer != null) {
								volumeControl.setLevel(volumeLevel * 20);
							}
						}
						screenState = 2;
						
						this.repaint();
					}

					break;
				case 3:
					if (x > 0 && x < overlayImage.getWidth()
							&& y < getHeight()
							&& y > getHeight() - overlayImage.getHeight()) {

						screenState = 6;
						this.repaint();
					}
					if (x >getWidth() / 40
							&& x < getWidth() / 8 + 3 && y > (getHeight() / 2)
							- (getHeight() / 16 + 5)
							&& y < (getHeight() / 2) + 5) {
						// Routes through keyPressed, which handles the key in state 3 and
						// repaints, and then also moves scrollOffset directly, within the lines.
						keyPressed(KEY_NUM4);
						if (scrollOffset < lineCount - visibleLines)
							scrollOffset++;

					}
					if (x > getWidth()-(getWidth()/4)
							&& x < getWidth()
							- (getWidth() / 6)
							&& y > (getHeight() / 2) - (getHeight() / 9)
							&& y < (getHeight() / 2) + 5) {
						System.out.println("ax--->" + x);
						System.out.println("ay--->" + y);
						keyPressed(KEY_NUM6);
						if (scrollOffset > 0)
							scrollOffset--;
						
						
					}

					
					this.repaint();
					break;
				
				case 6: {
					boolean check=false;
					if (y >= bandTop && y < getHeight() / 2) {
						System.out.println("mX"+"===" + x + "mY"+"===" + y);
						
						
						// Five bands along x, with index 4 nearest bandLeft. With a width of 240,
						// bandLeft is 26, so x = 60 lies in 52..78 and selects index 3 (about). The
						// choice takes effect at once, and play starts with prepareLevel and
						// startGame.
						if (x > bandLeft && x < bandLeft + rowHeight) {
							menuIndex = 4;
							check = true;

						} else if (x > bandLeft + rowHeight && x < bandLeft + 2
								* rowHeight) {
							menuIndex = 3;
							check = true;

						} else if (x > bandLeft + 2 * rowHeight && x < bandLeft + 3
								* rowHeight) {
							menuIndex = 2;
							check = true;

						} else if (x > bandLeft + 3 * rowHeight
								&& x < bandLeft + 4 * rowHeight) {
							menuIndex = 1;
							check = true;

						} else if (x > bandLeft + 4 * rowHeight
								&& x < bandLeft + 5 * rowHeight) {
							menuIndex = 0;
							check = true;
						}
						if (menuIndex >= 0 && check) {
							System.out.println("menucount"+"-----" + menuIndex);
							// as with the keys, help and about open at their first line
							scrollOffset = 0;
							screenState = menuIndex;
							
							if(screenState==0){
								prepareLevel();
								startGame();
							}
						}
					}
					this.repaint();
					break;
				}

				}

			}

	/**
	 * Always sleeps one second whatever value is passed; an interruption is logged and ends the
	 * sleep early.
	 */
	private static void delay(int duration) {
		try {
			Thread.sleep(1000);// 1 second
		} catch (InterruptedException e) {
			e.printStackTrace();
			System.out.println("DELAY");
		}

	}

	public void run() {
		// GameCanvas hands this thread its off-screen Graphics; flushGraphics below copies that
		// buffer to the display, bypassing paint.
		Graphics g = this.getGraphics();
		
		// Sets the start screen again by the same rule as the constructor, because the thread may
		// start before or after paint has run.
		if (langCount == 1)
			screenState = 5;
		else
			screenState = 11;

		// Loops until requestExit clears running. The menu is repainted on every pass, while play
		// is redrawn only when redrawPending asks for it, and nothing happens while paused.
		while (running) {
			if (paused == false) {
				if (screenState == 5) {// LOGO
					delay(1000);
					screenState = 7;
					this.repaint();
				} else if (screenState == 7) {// SPLASH
					delay(1000);
					screenState = 6;
					this.repaint();
				} else if (screenState == 6) {// MENU
					this.repaint();

				} else if(screenState == 0) { 
					
					if (paused == false) {
						
						if (redrawPending > 0) {
							redrawPending = 0;
							paintGame(g);
							this.flushGraphics();
						}
						
					}

				}
			}

		}
	}

	/**
	 * Releases reach the game only during unpaused play.
	 */
	protected void keyReleased(int keyCode) {
		getGameAction(keyCode);
		this.getGraphics();

		if (screenState == 0 && paused == false) {
			handleKeyReleased(keyCode);
		}

	}

	/**
	 * Held-key repeats reach the game only during unpaused play, matching keyReleased.
	 */
	protected void keyRepeated(int keyCode) {
		getGameAction(keyCode);
		this.getGraphics();
		
		if (screenState == 0 && paused == false) {
			handleKeyRepeated(keyCode);
		}

	}
}
