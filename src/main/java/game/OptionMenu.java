/*
 * Main menu of four image rows. The icon table is static and loaded once: row 0 holds images 0 to
 * 3 and row 1 images 4 to 7. update turns a tap on a row into a selection, and a second tap on the
 * already selected row into key 5, which runs that row's action. The left soft key does the same
 * through MenuAction, and the right one exits through MidletExitAction. selected is static and
 * returns to 0 with each new menu.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.GameCanvas;
import unnamed.MenuCommand;
import unnamed.MenuItem;
import unnamed.ResourceText;

public final class OptionMenu extends BaseScreen {
	private String[] options;
	private MenuCommand[] actions;
	private static int selected;
	private static int topY;
	public static Image[][] icons;
	
	public OptionMenu(String[] options, MenuCommand[] actions) {
		this.options = options;
		this.actions = actions;
		selected = 0;
		try {
			if (icons == null) {
				icons = new Image[2][4];
				for (int i = 0; i < 4; i++) {
					icons[0][i] = Image.createImage("/" + i + ".png");
					icons[1][i] = Image.createImage("/" + (i + 4) + ".png");
				}
			}
		} catch (Exception e) {}
		this.index = 0;
		this.state = 0;
		// Centres the list on halfHeight, e.g. 4 options with halfHeight 160 give topY 120.
		topY = GameCanvas.halfHeight - (this.options.length * 10);
		this.leftButton = new MenuItem(ResourceText.selectLabel, new MenuAction(this));
		this.rightButton = new MenuItem(ResourceText.exitLabel, new MidletExitAction(this));
	}

	private void activateSelected() {
		if (this.actions[selected] != null) {
			this.actions[selected].execute();
		}
	}
	
	public final void update() {
		int top = topY;
		// The tap area is a 100 px wide centre band, 120 px tall, holding four 30 px rows; a tap
		// at y 185 with top 120 gives row 65 / 30 = 2.
		int bottom = top + 120;
		int row;
		if (GameCanvas.pointerClicked) {
			if (GameCanvas.pointerX >= GameCanvas.screenWidth / 2 - 50 && GameCanvas.pointerX <= GameCanvas.screenWidth / 2 + 50
					&& GameCanvas.pointerY >= top && GameCanvas.pointerY <= bottom) {
				row = (GameCanvas.pointerY - top) / 30;
				if (row > 3) {
					row = 3;
				}
				if (selected != row) {
					selected = row;
				} else {
					// A second tap on the highlighted row counts as the select key.
					GameCanvas.keyPressedFlags[5] = true;
				}
			}
			// Soft-key taps are mapped here because pointerClicked is cleared below, before
			// BaseScreen.handleInput checks it.
			if (GameCanvas.pointerY >= GameCanvas.screenHeight - 50) {
				if (GameCanvas.pointerX <= 50) {
					GameCanvas.keyPressedFlags[12] = true;
					System.out.println("key");
				}
				if (GameCanvas.pointerX >= GameCanvas.screenWidth - 50) {
					GameCanvas.keyPressedFlags[13] = true;
				}
			}
			GameCanvas.pointerClicked = false;
		}
		
		boolean[] keys = GameCanvas.keyPressedFlags;
		if (keys[2]) {
			// Up wraps from the first row to the last, and down wraps by modulo, e.g. 3 to 0 with
			// four options.
			if (--selected < 0) {
				selected = options.length - 1;
			}
		} else if (keys[8]) {
			selected = (selected + 1) % options.length;
		}
		if (keys[5]) {
			activateSelected();
		}
	}

	public final void paintStatusBar(Graphics g) {
	}

	public final void paint(Graphics g) {
		g.setColor(0x00FFFFFF);
		g.fillRect(0, 0, width, height);
		g.drawImage(Assets.menuBackground, GameCanvas.halfWidth, 20, Graphics.TOP | Graphics.HCENTER);
		// Always four rows; the selected one uses the row 0 icon image and the others use row 1.
		for (int i = 0; i < 4; i++) {
			int row = 0;
			if (i != selected) {
				row = 1;
			}
			g.drawImage(icons[row][i], centerX, topY + i * 30, Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	static void activate(OptionMenu menu) {
		menu.activateSelected();
	}

}
