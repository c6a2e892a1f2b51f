/*
 * OK choice of the quit dialog: closes the dialog, clears the game with resetAll, zeros the shared
 * score and returns to the menu via GameCanvas.startMenu.
 */
package game;

import unnamed.GameCanvas;
import unnamed.MenuCommand;

final class QuitAction implements MenuCommand {
    QuitAction(ConfirmQuitAction confirmQuitAction) {
    }

    public final void execute() {
        BaseScreen.dialogOpen = false;
        PlayScreen.resetAll();
        PlayScreen.score = 0;
        GameCanvas.startMenu();
        Ball.level = 1;
    }
}
