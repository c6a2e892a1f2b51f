package unnamed;

import game.GUIMidlet;

import javax.microedition.midlet.MIDlet;

/**
 * Opens the site through the platform and quits; any exception is swallowed, so on failure nothing
 * happens.
 */
final class OpenWebsiteAction implements MenuCommand {
	public final void execute() {
		try {
			((MIDlet) GUIMidlet.instance)
					.platformRequest("http://wap.studio.example");
			GUIMidlet.instance.quit();
		} catch (Exception e) {
		}

	}
}
