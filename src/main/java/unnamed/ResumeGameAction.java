/*
 * Menu command that calls PlayScreen.getInstance() and then shows a new MenuScreen.
 */
package unnamed;

import game.MenuScreen;
import game.PlayScreen;

final class ResumeGameAction implements MenuCommand {
	public final void execute() {
		PlayScreen.getInstance();
		GameCanvas.setScreen(new MenuScreen());
	}
}
