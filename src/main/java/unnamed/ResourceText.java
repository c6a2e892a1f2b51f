package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Static UI strings and a helper that reads a classpath text resource as UTF-8.
 */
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
	 * Returns an empty string when the resource is missing or cannot be decoded; on a read error,
	 * returns whatever was read before it.
	 */
	public static String readTextResource(String paramString) {

		InputStream localInputStream = "".getClass()
				.getResourceAsStream(paramString);
		InputStreamReader localObject = null;
		try {
			if (localInputStream != null) {
				localObject = new InputStreamReader(localInputStream, "UTF-8");
			}
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			localUnsupportedEncodingException.printStackTrace();
		}
		String str = new String();
		// missing resource or unsupported encoding: nothing to read
		if (localObject == null) {
			return str;
		}
		try {
			int i;
			// Reads one char at a time and concatenates, so cost grows with the square of the
			// length.
			while ((i = localObject.read()) > -1)
				str = str + (char) i;
			return str;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		} finally {
			try {
				localObject.close();
			} catch (IOException localIOException) {
			}
		}
		return str;
	}

	public static String winPrompt = "Chúc mừng bạn đã chiến thắng, bạn có muốn tham gia trúng thưởng với số điểm hiện có không??";

	public static String losePrompt = "Thua rùi, bạn muốn tham gia trúng thưởng với số điểm hiện có không ???";
}
