/*
 * Cancel choice of the quit dialog: only clears dialogOpen, so the soft keys go back to the
 * current screen's buttons.
 */
package game;

import unnamed.MenuCommand;

final class DismissAction implements MenuCommand {
    DismissAction(ConfirmQuitAction confirmQuitAction) {
    }

    public final void execute() {
        BaseScreen.dialogOpen = false;
    }
}
