/*
 * Holds shared UI strings and a helper that reads a bundled text resource as UTF-8.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class ResourceText {
	public static String[] menuItems = new String[] { "", "", "",
			"" };
	public static  String exitLabel = "Thoát";
	public static String selectLabel;
	public static String backLabel;

	static {
		int[] codes = { 1738788, 1368615 };

		selectLabel = "Chọn";
		backLabel = "Quay lại";
	}

	/**
	 * Builds the text by appending one char per read; on an IOException it returns the characters
	 * read so far.
	 */
	public static String readTextResource(String name) {

		InputStream stream = "".getClass()
				.getResourceAsStream(name);
		InputStreamReader reader = null;
		try {
			if (stream != null) {
				reader = new InputStreamReader(stream, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String text = new String();
		// missing resource or unsupported encoding: nothing to read
		if (reader == null) {
			return text;
		}
		try {
			int c;
			while ((c = reader.read()) > -1)
				text = text + (char) c;
			return text;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes the underlying stream.
				reader.close();
			} catch (IOException e) {
			}
		}
		return text;
	}

	public static String winPrompt = "Chúc mừng bạn đã chiến thắng, bạn có muốn tham gia trúng thưởng với số điểm hiện có không??";

	public static String losePrompt = "Thua rùi, bạn muốn tham gia trúng thưởng với số điểm hiện có không ???";
}
