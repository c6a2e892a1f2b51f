package unnamed;

/**
 * A label shown on a soft key and the command it runs; paint skips items whose action is null.
 */
public final class MenuItem {
	public MenuItem(String paramString, MenuCommand paramMenuCommand) {
		this.label = paramString;
		this.action = paramMenuCommand;
	}

	public String label;
	public MenuCommand action;
}
