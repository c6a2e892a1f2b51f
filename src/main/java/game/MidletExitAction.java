/*
 * Right soft key of an OptionMenu: calls quit on the GUIMidlet instance.
 */
package game;

import unnamed.MenuCommand;

final class MidletExitAction implements MenuCommand {
    MidletExitAction(OptionMenu optionMenu) {
    }

    public final void execute() {
        GUIMidlet.instance.quit();
    }
}
