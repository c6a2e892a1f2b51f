/*
 * Full-screen MIDP canvas that owns the game loop, turns key and pointer events into shared static
 * flags, and draws whichever BaseScreen is current. The constructor records screen metrics, loads
 * saved players or builds defaults, loads images and opens on a SplashScreen. Each frame, run()
 * hands keyPressedFlags and keyHeldFlags to the current screen and then repaints synchronously.
 * Menu commands swap screens through setScreen. keyPressedFlags stay set until clearKeyFlags runs,
 * while keyHeldFlags follow press and release.
 */
package unnamed;

import game.Assets;
import game.BaseScreen;
import game.MessageBox;
import game.OptionMenu;
import game.SplashScreen;
import game.TextDrawer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
	/**
	 * Indexed by logical button: digits 0-9 at their own value, star 10, pound 11, and the -6 and
	 * -7 keys at 12 and 13. Directions reuse keypad digits 2, 4, 6 and 8, and fire uses 5.
	 */
	private static boolean[] keyHeldFlags = new boolean[21];
	private static boolean useSoftKeys;
	private static BaseScreen currentScreen;

	public GameCanvas() {

		System.gc();
		setFullScreenMode(true);
		instance = this;
		// Game action 8 is FIRE. When the device reports -20 for it, the key handlers try game
		// actions first and remap -21 and -22 to -6 and -7.
		useSoftKeys = getKeyCode(8) == -20;
		screenWidth = getWidth();
		screenHeight = getHeight();
		halfWidth = screenWidth >> 1;
		quarterWidth = screenWidth >> 2;
		halfHeight = screenHeight >> 1;
		quarterHeight = screenHeight >> 2;

		started = false;
		BaseScreen.width = screenWidth;
		BaseScreen.height = screenHeight;
		BaseScreen.centerX = screenWidth >> 1;

		// Centres a 240-pixel-wide layout on wider screens, e.g. width 360 gives offsetX 60;
		// otherwise offsetX stays 0.
		if (screenWidth > 240) {
			offsetX = screenWidth / 2 - 120;
		}
		// loadRecords returns null when no store exists, so a first run falls back to four default
		// players.
		players = RecordStorage.loadRecords();
		if (players == null) {
			players = new PlayerRecord[4];
			initPlayers();

		}
		Assets.loadImages();
		currentScreen = new SplashScreen();

	}

	public final void start() {
		new Thread(this).start();
	}

	protected final void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	protected final void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	protected final void pointerReleased(int x, int y) {
		// Only a release marks a click; press and drag just track the position, and the flag stays
		// set until other code clears it.
		pointerClicked = true;
		pointerX = x;
		pointerY = y;
	}

	private static void initPlayers() {
		for (int i = 0; i < players.length; i++) {
			// Scores start at the player number, so the defaults run from Player 1 with 1 to
			// Player 4 with 4.
			GameCanvas.players[i] = new PlayerRecord("Player " + (i + 1), i + 1);
		}
	}

	protected final void keyPressed(int keyCode) {
		if (useSoftKeys) {
			// Game actions 8, 1, 6, 5 and 2 are FIRE, UP, DOWN, RIGHT and LEFT, mapped onto keypad
			// digits 5, 2, 8, 6 and 4.
			switch (getGameAction(keyCode)) {
			case 8:
				keyHeldFlags[5] = true;
				keyPressedFlags[5] = true;
				return;
			case 1:
				keyHeldFlags[2] = true;
				keyPressedFlags[2] = true;
				return;
			case 6:
				keyHeldFlags[8] = true;
				keyPressedFlags[8] = true;
				return;
			case 5:
				keyHeldFlags[6] = true;
				keyPressedFlags[6] = true;
				return;
			case 2:
				keyHeldFlags[4] = true;
				keyPressedFlags[4] = true;
				return;
			}
			// Keys with no game action fall through, with -21 and -22 rewritten to the -6 and -7
			// codes the next switch handles.
			if (keyCode == -21) {
				keyCode = -6;
			} else if (keyCode == -22) {
				keyCode = -7;
			}
		}

		switch (keyCode) {
		case -7:
			keyHeldFlags[13] = true;
			keyPressedFlags[13] = true;
			return;
		case -6:
			keyHeldFlags[12] = true;
			keyPressedFlags[12] = true;
			return;
		case -5:
			keyHeldFlags[5] = true;
			keyPressedFlags[5] = true;
			return;
		// Star and pound set only the held flag, never the pressed flag.
		case 35:
			keyHeldFlags[11] = true;
			return;
		case 42:
			keyHeldFlags[10] = true;
			return;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			// Codes 48-57 are the characters '0'-'9', so e.g. '7' (55) lands at index 7.
			keyHeldFlags[(keyCode - 48)] = true;
			keyPressedFlags[(keyCode - 48)] = true;
			return;
		}
		// Keys not matched above, such as arrow keys, are resolved by game action last.
		switch (getGameAction(keyCode)) {
		case 8:
			keyHeldFlags[5] = true;
			keyPressedFlags[5] = true;
			return;
		case 1:
			keyHeldFlags[2] = true;
			keyPressedFlags[2] = true;
			return;
		case 6:
			keyHeldFlags[8] = true;
			keyPressedFlags[8] = true;
			return;
		case 5:
			keyHeldFlags[6] = true;
			keyPressedFlags[6] = true;
			return;
		case 2:
			keyHeldFlags[4] = true;
			keyPressedFlags[4] = true;
			return;
		}
	}

	/**
	 * Mirrors keyPressed but clears only held flags; pressed flags persist until clearKeyFlags.
	 */
	protected final void keyReleased(int keyCode) {
		if (useSoftKeys) {
			switch (getGameAction(keyCode)) {
			case 8:
				keyHeldFlags[5] = false;
				return;
			case 1:
				keyHeldFlags[2] = false;
				return;
			case 6:
				keyHeldFlags[8] = false;
				return;
			case 5:
				keyHeldFlags[6] = false;
				return;
			case 2:
				keyHeldFlags[4] = false;
				return;
			}
			if (keyCode == -21) {
				keyCode = -6;
			} else if (keyCode == -22) {
				keyCode = -7;
			}
		}

		switch (keyCode) {
		case -7:
			keyHeldFlags[13] = false;
			return;
		case -6:
			keyHeldFlags[12] = false;
			return;
		case -5:
			keyHeldFlags[5] = false;
			return;
		case 35:
			keyHeldFlags[11] = false;
			return;
		case 42:
			keyHeldFlags[10] = false;
			return;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			keyHeldFlags[(keyCode - 48)] = false;
			return;
		}
		switch (getGameAction(keyCode)) {
		case 8:
			keyHeldFlags[5] = false;
			return;
		case 1:
			keyHeldFlags[2] = false;
			return;
		case 6:
			keyHeldFlags[8] = false;
			return;
		case 5:
			keyHeldFlags[6] = false;
			return;
		case 2:
			keyHeldFlags[4] = false;
			return;
		}
	}

	protected final void paint(Graphics g) {
		// Read once, so every call below in this frame uses the same screen even if setScreen runs
		// meanwhile.
		BaseScreen screen = currentScreen;

		screen.paint(g);
		screen.paintStatusBar(g);
		// While a dialog is open, the bottom labels come from the shared ok and cancel actions
		// instead of the screen's buttons. A label is drawn only if it and its action are
		// non-null, the left one at x 2 and the right one at width - 2, both 15 pixels above the
		// bottom.
		if (BaseScreen.dialogOpen) {
			if (BaseScreen.okAction != null) {
				if (BaseScreen.okAction.action != null) {

					TextDrawer.draw(g, BaseScreen.okAction.label, 2,
							0 + BaseScreen.height - 15, 0);
				}
			}
			if (BaseScreen.cancelAction != null) {
				if (BaseScreen.cancelAction.action != null) {

					TextDrawer.draw(g,
							BaseScreen.cancelAction.label, 0
									+ BaseScreen.width - 2, 0
									+ BaseScreen.height - 15, 1);
				}
			}
		} else {
			if (screen.leftButton != null) {
				if (screen.leftButton.action != null) {

					TextDrawer.draw(g,
							screen.leftButton.label, 2, 0
									+ BaseScreen.height - 15, 0);
				}
			}
			if (screen.rightButton != null) {
				if (screen.rightButton.action != null) {

					TextDrawer.draw(g,
							screen.rightButton.label, 0
									+ BaseScreen.width - 2, 0
									+ BaseScreen.height - 15, 1);
				}
			}
		}

		// Drawn last, so the message box sits over the screen and its labels.
		if (BaseScreen.dialogOpen) {
			MessageBox.render(g);
		}
	}

	/**
	 * Runs while started is set, at about one frame per 50 ms, busy-yielding until the frame time
	 * has passed.
	 */
	public final void run() {
		// The constructor clears started, so it must be set true before start(), or the thread
		// ends at once.
		while (started) {
			long frameStart = System.currentTimeMillis();
			currentScreen.handleInput(keyPressedFlags, keyHeldFlags);

			repaint();
			// serviceRepaints blocks until paint has run, so drawing finishes before the next
			// frame's input handling.
			serviceRepaints();
			for (; System.currentTimeMillis() - frameStart < 50L; Thread.yield())
				;
		}
	}

	public static void startMenu() {
		// Pairs ResourceText.menuItems with these commands by position: resume, start, help
		// screen, website.
		setScreen(new OptionMenu(
				ResourceText.menuItems,
				new MenuCommand[] { new ResumeGameAction(),
						new StartGameAction(), new OpenScreenAction(),
						new OpenWebsiteAction() }));
	}

	public static void setScreen(BaseScreen screen) {
		currentScreen = screen;
	}

	public static GameCanvas instance;
	public static int halfWidth;
	public static int halfHeight;
	public static int quarterWidth;
	public static int quarterHeight;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Latched on press and cleared only by clearKeyFlags, so a short tap is still seen after the
	 * key is released.
	 */
	public static boolean[] keyPressedFlags = new boolean[21];
	public static int offsetX = 0;

	public static boolean started;

	public static boolean pointerClicked;
	public static int pointerX;
	public static int pointerY;

	public static PlayerRecord[] players;

	/**
	 * Resets only the press latches; held flags keep following the physical keys.
	 */
	public static void clearKeyFlags() {
		for (int i = 0; i < keyPressedFlags.length; i++)
			keyPressedFlags[i] = false;
	}
}
