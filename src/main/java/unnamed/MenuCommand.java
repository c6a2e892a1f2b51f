package unnamed;

/**
 * The command behind a soft key or a menu entry.
 */
public interface MenuCommand {
	/**
	 * Runs when its entry or soft key is chosen. It returns nothing, so it acts on shared state.
	 */
	void execute();
}
