/*
 * Base class for the game's screens: it paints a white background and a grey soft-key bar, and
 * turns taps and key flags into soft-key actions. The static width, height and centerX are copied
 * from GameCanvas each time any screen is built, so all screens share them. handleInput runs the
 * subclass update() first. It then sends the soft keys either to the screen's own buttons or,
 * while a dialog set up by showDialog is open, to the shared dialog actions.
 */
package game;

import javax.microedition.lcdui.Graphics;
import unnamed.GameCanvas;
import unnamed.MenuItem;
import unnamed.RecordStorage;

public class BaseScreen {
    public MenuItem leftButton;
    public MenuItem rightButton;
    
    public static int width;
    public static int height;
    public static int centerX;
    public int state;
    public int index;
    /**
     * While true, key 12 runs okAction and key 13 runs cancelAction instead of the screen's
     * buttons; every dialog action must set this back to false itself.
     */
    public static boolean dialogOpen = false;
    public static MenuItem okAction;
    public static MenuItem cancelAction;
    private static MenuItem pendingDialog;

    public BaseScreen() {
		BaseScreen.width = GameCanvas.screenWidth;
		BaseScreen.height = GameCanvas.screenHeight;
        centerX = width >> 1;
    }

    public void paint(Graphics g) {
        g.setColor(0x00FFFFFF);
        g.fillRect(0, 0, width, height);
    }

    public void paintStatusBar(Graphics g) {
        int menuBarHeight = 20;
        int menuBarY = height - menuBarHeight;
        g.setColor(0x00000000);
		g.fillRect(0, menuBarY, width, menuBarHeight + 1);

		// grey gradient, one line per step, starting just below the bar top
		int startColor = 0;
		int endColor = 255;
		int gradientY = height - 18;
		int barWidth = width + 1;
		int x = 1;
		int steps = 32 * 3;
		for (int i = 0; i < steps; i++) {
			// Row i gets grey (i + 1) * 255 / 96, so rows 0 and 17 are 2 and 47; from row 18 on,
			// rows start at height and fall below the screen.
			int colorVal = startColor + ((i + x) * (endColor - startColor) / steps);
			g.setColor(colorVal, colorVal, colorVal);
			g.fillRect(-1, gradientY + i, barWidth, 1);
		}
    }

    protected void update() {
    }
    
    /**
     * At most one stored entry changes: the first player scoring below PlayScreen.score takes that
     * score, e.g. {50, 30, 10} with 40 becomes {50, 40, 10}; the list is then saved and read back
     * into GameCanvas.players.
     */
    public static void saveScore() {
        RecordStorage.clearRecords();
        for(int i=0; i < GameCanvas.players.length; i++) {
            if (PlayScreen.score > GameCanvas.players[i].score) {
            	GameCanvas.players[i].score = PlayScreen.score;
            	break;
            }
        }
        RecordStorage.saveRecords(GameCanvas.players);
        GameCanvas.players = RecordStorage.loadRecords();
    }
    
    public static void showConfirm(String dialogText, BaseScreen previousScreen) {
        showDialog(dialogText, new MenuItem("Đồng ý", new SubmitScoreAction()), new MenuItem("Không", new ResetAction()));
    }
    
    /**
     * The box layout is computed once here around centerX; the two actions are then stored for
     * handleInput to run on keys 12 and 13.
     */
    public static void showDialog(String dialogText, MenuItem onOk, MenuItem onCancel) {
        BaseScreen.dialogOpen = true;
        MessageBox.show(dialogText, centerX);
        BaseScreen.okAction = onOk;
        BaseScreen.cancelAction = onCancel;
    	pendingDialog = null;
    }
    
    public final void handleInput(boolean[] pressedFlags, boolean[] heldFlags) {
        update();

		// update() has already run, so a screen whose update reset pointerClicked skips this
		// block; otherwise taps in the bottom 50 pixels set key 12 (left 50 px), 13 (right 50 px)
		// or 5 (a 50 px centre band, 95 to 145 on a 240 px screen).
		if(GameCanvas.pointerClicked) {
			GameCanvas.pointerClicked = false;
			if (GameCanvas.pointerY >= GameCanvas.screenHeight - 50) {
				// left menu
				if (GameCanvas.pointerX <= 50) {
					pressedFlags[12] = true;
					System.out.println("key");
				}
				// right menu
				if (GameCanvas.pointerX >= GameCanvas.screenWidth - 50) {
					pressedFlags[13] = true;
				}
	            // center select
	            if (GameCanvas.pointerX >= GameCanvas.screenWidth/2 - 50 / 2
	                    && GameCanvas.pointerX <= GameCanvas.screenWidth/2 + 50 / 2) {
	    			pressedFlags[5] = true;
	            }
			}
		}
    	
        // Key 12 wins when both soft keys are set in the same frame.
        if (pressedFlags[12]) {
            if (BaseScreen.dialogOpen) {
                if (okAction != null && okAction.action != null) {
                	okAction.action.execute();
                }
            } else if (leftButton != null && leftButton.action != null) {
            	leftButton.action.execute();
            }
        } else if (pressedFlags[13]) {
            if (BaseScreen.dialogOpen) {
                if (cancelAction != null && cancelAction.action != null) {
                	cancelAction.action.execute();
                }
            } else if (rightButton != null && rightButton.action != null) {
            	rightButton.action.execute();
            }
        }
        // Clearing every flag after dispatch means each press is acted on in one frame only.
        GameCanvas.clearKeyFlags();
    }
}
