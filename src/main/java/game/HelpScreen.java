/*
 * Loads the help text resource, wraps it to screen width minus 25 and shows a window of lines over
 * the shared sky and ground background. update moves the window one line per press of key 8 (down)
 * or key 2 (up), and BaseScreen.handleInput runs it each frame before handling the back soft key,
 * which runs ResumeAction.
 */
package game;

import javax.microedition.lcdui.Graphics;
import unnamed.GameCanvas;
import unnamed.MenuItem;
import unnamed.ResourceText;

public final class HelpScreen extends BaseScreen {

	private int firstLine;
	private int scrollOffset;
	private static String[] helpLines;
	private int visibleLines;

	public HelpScreen() {
		String text = ResourceText.readTextResource("/help.txt");
		helpLines = TextDrawer.wrap(text, GameCanvas.screenWidth - 25);
		this.firstLine = 0;
		// Lines fit below the 50 px header at 20 px each, e.g. 320 px gives 13; the cap keeps
		// paint from reading past a short text.
		this.visibleLines = (GameCanvas.screenHeight - 50) / 20;
		if (helpLines.length < this.visibleLines) {
			this.visibleLines = helpLines.length;
		}

		this.leftButton = new MenuItem(ResourceText.backLabel, new ResumeAction(this));
	}

	public final void paint(Graphics g) {
		int a = 188/2;
		g.setColor(0x73caff);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// Ground tiles are 94 px apart and placed from the right edge leftwards; on a 240 px
		// screen xStart is 52, giving tiles at x 188, 94 and 0.
		int xStart = GameCanvas.screenWidth %(a);
		for (int x = xStart; x < GameCanvas.screenWidth + a; x += a) {
            g.drawImage(Assets.background, GameCanvas.screenWidth - x, GameCanvas.screenHeight,Graphics.BOTTOM | Graphics.LEFT);
        }
		g.drawImage(Assets.background1, GameCanvas.halfWidth, GameCanvas.screenHeight,
                Graphics.BOTTOM | Graphics.HCENTER);
		g.drawImage(OptionMenu.icons[1][2], GameCanvas.halfWidth, 10, Graphics.TOP | Graphics.HCENTER);
		for (int line = this.firstLine; line < this.visibleLines + this.firstLine; ++line) {
			// firstLine and scrollOffset always change together, so the visible lines land at y
			// 50, 70, 90 and on down.
			TextDrawer.draw(g, helpLines[line], GameCanvas.halfWidth, 50 + (line - this.scrollOffset) * 20, 2);
		}
	}
	
	/**
	 * Left empty so the base grey bar isn't drawn over the help text.
	 */
	public final void paintStatusBar(Graphics g) {
	}

	protected final void update() {
		if (GameCanvas.keyPressedFlags[8]) {
			// Scrolling stops once the last line is visible, e.g. 30 lines with 13 shown lets
			// firstLine reach 17.
			if (this.firstLine < helpLines.length - this.visibleLines) {
				++this.firstLine;
				++this.scrollOffset;
			}

			GameCanvas.keyPressedFlags[8] = false;
		} else if (GameCanvas.keyPressedFlags[2]) {
			if (this.firstLine > 0) {
				--this.firstLine;
				--this.scrollOffset;
			}

			GameCanvas.keyPressedFlags[2] = false;
		} 
	}
}
