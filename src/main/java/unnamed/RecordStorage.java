/*
 * Persists the player list in the RMS store named "record", using two records per player: the
 * name's bytes, then the score as decimal text. Saving deletes and rewrites the store, so record
 * IDs run 1, 2, 3 and so on. Loading then finds player i's name at ID 2i+1 and score at 2i+2.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class RecordStorage
{
  protected RecordStorage()
  {
  }

  public static void clearRecords()
  {
    try
    {
      RecordStore.deleteRecordStore("record");
      System.out.println("clear RMS");
    }
    catch (Exception e)
    {
      System.out.println("khong RMS");
    }
  }

  public static void saveRecords(PlayerRecord[] players)
  {
    try
    {
      // Deleting first restarts record IDs at 1; a missing store throws, and that is ignored.
      RecordStore.deleteRecordStore("record");
    }
    catch (Exception e)
    {
    }
    RecordStore store = null;
    try
    {
      store = RecordStore.openRecordStore("record", true);
      int count = players.length;
      // At most 11 players, i.e. 22 records, are written; the rest are dropped.
      if (count > 11)
        count = 11;
      for (int i = 0; i < count; i++)
      {
        byte[] bytes = players[i].name.getBytes();
        store.addRecord(bytes, 0, bytes.length);
        bytes = String.valueOf(players[i].score).getBytes();
        store.addRecord(bytes, 0, bytes.length);
      }
      store.closeRecordStore();
      System.out.println("SAVE  FINISH");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("NOT SAVE");
      try
      {
        if (store != null)
          store.closeRecordStore();
      }
      catch (Exception closeError)
      {
      }
    }
  }

  public static PlayerRecord[] loadRecords()
  {
    try
    {
      System.out.println("get record");
      RecordStore store = RecordStore.openRecordStore("record", false);
      System.out.println("Num of record: " + store.getNumRecords());
      // An odd record count leaves the last unpaired record unread.
      PlayerRecord[] records = new PlayerRecord[store.getNumRecords() / 2];
      for (int i = 0; i < records.length; i++)
      {
        records[i] = new PlayerRecord();
        // e.g. i = 2 reads IDs 5 and 6.
        records[i].name = new String(store.getRecord((i << 1) + 1));
        records[i].score = Integer.parseInt(new String(store.getRecord((i << 1) + 2)));
      }
      store.closeRecordStore();
      return records;
    }
    catch (Exception e)
    {
    }
    // Any failure, including a missing store (create is false), yields null, which GameCanvas
    // treats as no saved players.
    return null;
  }
}
