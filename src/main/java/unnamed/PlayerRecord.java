/*
 * Name and score for one player. The empty constructor serves loadRecords, which sets the fields
 * afterwards.
 */
package unnamed;

public final class PlayerRecord {
	public PlayerRecord(String name, int score) {
		this.name = name;
		this.score = score;
	}

	public PlayerRecord() {
	}

	public String name;
	public int score;
}
