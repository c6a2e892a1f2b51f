/*
 * Opens the quit dialog, whose OK soft key runs QuitAction and whose cancel key runs
 * DismissAction, which only closes it.
 */
package game;

import unnamed.MenuCommand;
import unnamed.MenuItem;

final class ConfirmQuitAction implements MenuCommand {
    ConfirmQuitAction(PlayScreen playScreen) {
    }

    public final void execute() {
		BaseScreen
		.showDialog("Bạn muốn thoát", new MenuItem(
				"OK", new QuitAction(this)),
				new MenuItem("Không",
						new DismissAction(this)));

    }
}
