package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Stores players in the "record" RMS store as alternating name and score records.
 */
public final class RecordStorage
{
  protected RecordStorage()
  {
  }

  /**
   * Deletes the store; the message also prints when it did not exist.
   */
  public static void clearRecords()
  {
    try
    {
      RecordStore.deleteRecordStore("record");
      System.out.println("clear RMS");
    }
    catch (Exception localException)
    {
      System.out.println("khong RMS");
    }
  }

  public static void saveRecords(PlayerRecord[] paramArrayOfPlayerRecord)
  {
    try
    {
      // The store is deleted first so record IDs start again at 1, which loadRecords relies on.
      RecordStore.deleteRecordStore("record");
    }
    catch (Exception localException1)
    {
    }
    RecordStore localRecordStore = null;
    try
    {
      int i = 0;
      localRecordStore = RecordStore.openRecordStore("record", true);
      i = paramArrayOfPlayerRecord.length;
      // At most 11 players, giving 22 records, are saved; extra entries are dropped.
      if (i > 11)
        i = 11;
      for (int j = 0; j < i; j++)
      {
        byte[] arrayOfByte2 = paramArrayOfPlayerRecord[j].name.getBytes();
        localRecordStore.addRecord(arrayOfByte2, 0, arrayOfByte2.length);
        // The score is stored as decimal text and read back with Integer.parseInt.
        arrayOfByte2 = String.valueOf(paramArrayOfPlayerRecord[j].score).getBytes();
        localRecordStore.addRecord(arrayOfByte2, 0, arrayOfByte2.length);
      }
      localRecordStore.closeRecordStore();
      System.out.println("SAVE  FINISH");
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
      System.out.println("NOT SAVE");
      try
      {
        if (localRecordStore != null)
          localRecordStore.closeRecordStore();
      }
      catch (Exception localException3)
      {
      }
    }
  }

  public static PlayerRecord[] loadRecords()
  {
    try
    {
      System.out.println("get record");
      RecordStore localRecordStore = RecordStore.openRecordStore("record", false);
      System.out.println("Num of record: " + localRecordStore.getNumRecords());
      // With an odd record count the last record is ignored; for example, 7 records give 3
      // players.
      PlayerRecord[] arrayOfPlayerRecord = new PlayerRecord[localRecordStore.getNumRecords() / 2];
      for (int i = 0; i < arrayOfPlayerRecord.length; i++)
      {
        arrayOfPlayerRecord[i] = new PlayerRecord();
        // Player i has its name at ID 2i+1 and its score at ID 2i+2; for example, player 1 uses
        // IDs 3 and 4.
        byte[] arrayOfByte1 = localRecordStore.getRecord((i << 1) + 1);
        String str1 = new String(arrayOfByte1);
        arrayOfPlayerRecord[i].name = str1;
        byte[] arrayOfByte2 = localRecordStore.getRecord((i << 1) + 2);
        String str2 = new String(arrayOfByte2);
        arrayOfPlayerRecord[i].score = Integer.parseInt(str2);
      }
      localRecordStore.closeRecordStore();
      return arrayOfPlayerRecord;
    }
    catch (Exception localException)
    {
    }
    // Returns null on any failure, including a missing store or a score that does not parse.
    return null;
  }
}
