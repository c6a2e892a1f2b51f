/*
 * A menu command that closes the dialog, saves the score, clears all play state and the total
 * points, and returns to the menu.
 */
package game;

import unnamed.GameCanvas;
import unnamed.MenuCommand;

final class ResetAction implements MenuCommand
{
    public final void execute()
    {
        BaseScreen.dialogOpen = false;
        BaseScreen.saveScore();
        PlayScreen.resetAll();
        PlayScreen.score = 0;
        GameCanvas.startMenu();
    }
}
