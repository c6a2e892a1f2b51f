/*
 * A menu command that returns to the menu and clears pending key flags, so an earlier press is not
 * read again.
 */
package game;

import unnamed.GameCanvas;
import unnamed.MenuCommand;

final class ResumeAction implements MenuCommand
{
    ResumeAction(HelpScreen hs) {}

    public final void execute()
    {
        GameCanvas.startMenu();
        GameCanvas.clearKeyFlags();
    }
}
