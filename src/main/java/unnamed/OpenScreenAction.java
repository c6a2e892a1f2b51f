/*
 * Menu command that replaces the current screen with a new HelpScreen.
 */
package unnamed;

import game.HelpScreen;

final class OpenScreenAction implements MenuCommand {
	public final void execute() {

		GameCanvas.setScreen(new HelpScreen());
	}
}
