package unnamed;

/**
 * A name and score pair, stored by RecordStorage as two consecutive records.
 */
public final class PlayerRecord {
	public PlayerRecord(String paramString, int paramInt) {
		this.name = paramString;
		this.score = paramInt;
	}

	public PlayerRecord() {
	}

	public String name;
	public int score;
}
