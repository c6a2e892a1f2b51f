/*
 * Pairs a display label with the MenuCommand it runs.
 */
package unnamed;

public final class MenuItem {
	public MenuItem(String label, MenuCommand action) {
		this.label = label;
		this.action = action;
	}

	public String label;
	public MenuCommand action;
}
