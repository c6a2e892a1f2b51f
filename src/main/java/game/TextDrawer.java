package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text in one font and colour, and breaks a text into lines that fit a width.
 */
public final class TextDrawer {
	private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	// align 0 draws left-aligned from x, 1 right-aligned to x, 2 centred on x; y is the top.
	private static final int[] anchors = { Graphics.TOP | Graphics.LEFT, Graphics.TOP | Graphics.RIGHT,
			Graphics.TOP | Graphics.HCENTER };

	/**
	 * align must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException. The colour
	 * is always black.
	 */
	public static void draw(Graphics g, String text, int x, int y, int align) {
		g.setFont(font);
		g.setColor(0x000000);
		g.drawString(text, x, y, anchors[align]);
	}

	/**
	 * Breaks at the text's own line breaks, then at spaces; a word wider than width stands alone.
	 */
	public static String[] wrap(String text, int width) {
		Vector lines = new Vector();
		// Each text line gives at least one output line, so a blank line gives "". A final newline
		// adds nothing, and empty text gives an empty array.
		for (int start = 0, end; start < text.length(); start = end + 1) {
			end = text.indexOf('\n', start);
			if (end < 0) end = text.length();
			String paragraph = text.substring(start, end).trim();
			String line = "";
			for (int from = 0, space; from < paragraph.length(); from = space + 1) {
				space = paragraph.indexOf(' ', from);
				if (space < 0) space = paragraph.length();
				String word = paragraph.substring(from, space);
				// Runs of spaces give empty words, which are skipped.
				if (word.length() == 0) continue;
				String joined = line.length() == 0 ? word : line + " " + word;
				// Testing line first stops a word wider than width from pushing out an empty line.
				if (line.length() > 0 && font.stringWidth(joined) > width) {
					lines.addElement(line);
					line = word;
				} else {
					line = joined;
				}
			}
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
