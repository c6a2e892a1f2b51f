/*
 * Left soft key of an OptionMenu: runs the action of the currently highlighted row through
 * OptionMenu.activate.
 */
package game;

import unnamed.MenuCommand;

final class MenuAction implements MenuCommand {
    private OptionMenu menu;

    MenuAction(OptionMenu optionMenu) {
        this.menu = optionMenu;
    }

    public final void execute() {
        OptionMenu.activate(this.menu);
    }
}
