/*
 * Cancel choice of the sound prompt shown by SplashScreen: closes the dialog and calls
 * GameCanvas.startMenu without running SoundOnAction.
 */
package game;

import unnamed.GameCanvas;
import unnamed.MenuCommand;

final class ContinueAction implements MenuCommand {
    ContinueAction(SplashScreen splashScreen) {
    }

    public final void execute() {
        BaseScreen.dialogOpen = false;
        GameCanvas.startMenu();
        System.out.println("khong");
    }
}
