/*
 * Menu command that shows a new SplashScreen, the same screen the canvas opens with.
 */
package unnamed;

import game.SplashScreen;

final class StartGameAction implements MenuCommand {
	public final void execute() {

		GameCanvas.setScreen(new SplashScreen());
	}
}
