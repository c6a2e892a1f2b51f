/*
 * Shared dialog box drawn from static fields: show wraps the text to screen width minus 20 and
 * computes the box and text positions once, and render then draws the box and lines from those
 * values each frame.
 */
package game;

import javax.microedition.lcdui.Graphics;
import unnamed.GameCanvas;

public final class MessageBox {
	private static String[] lines;
	private static int textX;
	private static int top;
	private static int textY;
	private static int lineCount;
	private static int height;
	private static int left;

	public static void show(String text, int x) {
		lines = TextDrawer.wrap(text, GameCanvas.screenWidth - 20);
		lineCount = lines.length;
		int offset = 0;
		// Text of one line is lifted 12 px and the box is still sized for two lines; with
		// halfHeight 160 the box spans y 133 to 177 and the text sits at y 147.
		if (lineCount == 1) {
			offset = 12;
		}

		if (lineCount < 2) {
			lineCount = 2;
		}

		textX = x;
		top = GameCanvas.halfHeight - (lineCount >> 1) * 24 - 3;
		textY = GameCanvas.halfHeight - (lines.length >> 1) * 20 - offset - 1;
		// With x equal to centerX this is 2, so the box, screenWidth - 4 wide, leaves a 2 px
		// margin on each side.
		left = x - GameCanvas.halfWidth + 2;
		height = lineCount * 22;
	}

	public static void render(Graphics g) {
		g.setColor(0xb1f7f7);
		g.fillRect(left, top, GameCanvas.screenWidth - 4, height);
		g.setColor(0xcc00);
		g.drawRect(left, top, GameCanvas.screenWidth - 4, height);
		if (lines != null) {
			for (int i = 0; i < lines.length; ++i) {
				TextDrawer.draw(g, lines[i], textX, textY + i * 20, 2);
			}

		}
	}
}
