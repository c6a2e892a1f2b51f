/*
 * Menu command that asks the platform to open a web address and then quits; any failure is
 * ignored.
 */
package unnamed;

import game.GUIMidlet;

final class OpenWebsiteAction implements MenuCommand {
	public final void execute() {
		try {
			GUIMidlet.instance.platformRequest("http://wap.studio.example");
			GUIMidlet.instance.quit();
		} catch (Exception e) {
		}

	}
}
