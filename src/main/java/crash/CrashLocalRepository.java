/*
 * Stores crash records in two SQLite tables: CRASH_DATA, written by saveCrashData, and
 * SYNCED_CRASHES, written by storeSyncedCrashData. All access goes through the CampaignStorage
 * held by the InstanceBundle. Each method logs a start message through the SDK logger and does its
 * work inside a try. On any Throwable it logs a failure message and returns false, an empty list,
 * or the count reached so far instead of throwing. Rows are converted to and from ContentValues by
 * CampaignMapper, and queries are described with CardQueryParams over the CrashTableSchema column
 * sets.
 */
package crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.builders.ListBuilder;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import app.config2.SdkInstance;
import db.DatabaseHelper;
import app.codec.CodewordEncoder;
import app.instance.InstanceBundle;
import app.logger.LogDispatcher;
import model.CrashData;
import model.SyncedCrashData;
import app.storage.CampaignStorage;
import persistence.DatabaseLogMessage;
import report.CrashEntry;
import schema.CrashTableSchema;
import app.sdk.util.CardQueryParams;

public final class CrashLocalRepository implements CrashRepository {

  public final SdkInstance sdkInstance;
  
  /**
   * Taken from the bundle at construction and used by every method except
   * deleteExpiredSyncedCrashes, which reads storageProvider.storage at call time.
   */
  public final CampaignStorage storage;
  
  public final InstanceBundle storageProvider;
  
  /**
   * Prefix for every log message built by CrashLogMessage.
   */
  public final String tag;
  
  public final CampaignMapper mapper;
  
  public CrashLocalRepository(Context context, InstanceBundle storage, SdkInstance sdkInstance) {
    this.storageProvider = storage;
    this.sdkInstance = sdkInstance;
    this.tag = "Core_MilaRenLocalRepositoryImpl";
    this.mapper = new CampaignMapper(context, sdkInstance, 0);
    this.storage = storage.storage;
  }
  
  @Override
  public boolean deleteAllCrashData() {
    LogDispatcher logger2 = this.sdkInstance.logger;
    boolean bool = false;
    try {
      LogDispatcher.dispatch(logger2, 0, null, null, new CrashLogMessage(this, 8), 7);
      // Succeeds unless delete reports -1, so a delete that removes no rows still returns true.
      if (this.storage.database.delete(null, "CRASH_DATA") != -1L)
        bool = true; 
    } catch (Throwable throwable1) {
      LogDispatcher logDispatcher = this.sdkInstance.logger;
      LogDispatcher.dispatch(logDispatcher, 1, throwable1, null, new CrashLogMessage(this, 9), 4);
    } 
    return bool;
  }
  
  /**
   * Same contract as deleteAllCrashData, applied to SYNCED_CRASHES.
   */
  @Override
  public boolean deleteAllSyncedCrashes() {
    LogDispatcher logger2 = this.sdkInstance.logger;
    boolean bool = false;
    try {
      LogDispatcher.dispatch(logger2, 0, null, null, new CrashLogMessage(this, 6), 7);
      if (this.storage.database.delete(null, "SYNCED_CRASHES") != -1L)
        bool = true; 
    } catch (Throwable throwable1) {
      LogDispatcher logDispatcher = this.sdkInstance.logger;
      LogDispatcher.dispatch(logDispatcher, 1, throwable1, null, new CrashLogMessage(this, 7), 4);
    } 
    return bool;
  }
  
  /**
   * Deletes each record by its id in a separate statement and returns the total rows removed. A
   * failed delete yields -1, which is skipped, and the loop goes on. With three records where the
   * second fails and the others match one row each, the result is 2. If anything outside the inner
   * try throws, the count reached so far is returned.
   */
  @Override
  public int deleteCrashData(ArrayList crashDataList) {
    LogDispatcher logger2 = this.sdkInstance.logger;
    int i = 0;
    try {
      LogDispatcher.dispatch(logger2, 0, null, null, new CrashLogMessage(this, 17), 7);
      Iterator iterator = crashDataList.iterator();
      i = 0;
      while (iterator.hasNext()) {
        CrashData crashData = (CrashData) iterator.next();
        CampaignStorage campaignStorage = this.storage;
        String[] args = { String.valueOf(crashData.id) };
        DatabaseHelper database = campaignStorage.database;
        int deleted;
        try {
          deleted = ((SQLiteOpenHelper) database.helper).getWritableDatabase().delete("CRASH_DATA", "_id = ?", args);
        } catch (Throwable throwable) {
          // The inner failure is logged against the database helper and turned into -1, so one bad
          // row does not end the loop.
          CodewordEncoder.log(1, throwable, null, new DatabaseLogMessage(database, 2), 4);
          deleted = -1;
        }
        if (deleted != -1)
          i += deleted;
      } 
    } catch (Throwable throwable1) {
      LogDispatcher logDispatcher = this.sdkInstance.logger;
      LogDispatcher.dispatch(logDispatcher, 1, throwable1, null, new CrashLogMessage(this, 18), 4);
    } 
    return i;
  }
  
  /**
   * Removes synced rows whose synced_time is at or before currentTime minus cacheDuration. With
   * currentTime 10000 and cacheDuration 3000 the cutoff is 7000: a row synced at 7000 goes and one
   * at 7001 stays. Returns true whenever the delete does not fail, even if no row matched.
   */
  @Override
  public boolean deleteExpiredSyncedCrashes(long currentTime) {
    LogDispatcher logger2 = this.sdkInstance.logger;
    boolean bool = false;
    try {
      LogDispatcher.dispatch(logger2, 0, null, null, new CrashLogMessage(this, 10), 7);
      CampaignStorage campaignStorage = this.storageProvider.storage;
      // Read from the SDK config on each call, so a config change affects the next cleanup.
      long expiryTime = this.sdkInstance.config.rttConfig.cacheDuration;
      expiryTime = currentTime - expiryTime;
      String[] args = { String.valueOf(expiryTime) };
      DatabaseHelper database = campaignStorage.database;
      int deleted;
      try {
        deleted = ((SQLiteOpenHelper) database.helper).getWritableDatabase()
            .delete("SYNCED_CRASHES", "synced_time <= ? ", args);
      } catch (Throwable throwable) {
        CodewordEncoder.log(1, throwable, null, new DatabaseLogMessage(database, 2), 4);
        deleted = -1;
      }
      if (deleted != -1)
        bool = true; 
    } catch (Throwable throwable1) {
      LogDispatcher logDispatcher = this.sdkInstance.logger;
      LogDispatcher.dispatch(logDispatcher, 1, throwable1, null, new CrashLogMessage(this, 11), 4);
    } 
    return bool;
  }
  
  /**
   * Reads CRASH_DATA rows ordered by crash_time ascending and maps each one through
   * CampaignMapper.fromCursor. It then copies id, stack trace, crash time and metadata into
   * CrashEntry objects. A null or empty cursor logs a message and leaves the empty list as the
   * result, as does any failure.
   */
  @Override
  public List getCrashData() {
    List result = EmptyList.INSTANCE;
    LogDispatcher logger2 = this.sdkInstance.logger;
    Cursor cursor = null;
    try {
      LogDispatcher.dispatch(logger2, 0, null, null, new CrashLogMessage(this, 12), 7);
      CampaignStorage campaignStorage = this.storage;
      CardQueryParams cardQueryParam = new CardQueryParams(CrashTableSchema.columns, null, "crash_time ASC", 30, 12);
      cursor = campaignStorage.query("CRASH_DATA", cardQueryParam);
      if (cursor != null && cursor.moveToFirst()) {
        ListBuilder builder = new ListBuilder();
        do {
          builder.add(CampaignMapper.fromCursor(cursor));
        } while (cursor.moveToNext());
        ListBuilder built = (ListBuilder) builder.build();
        // The built list's size becomes the initial capacity of the result list.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(built, 10));
        ListIterator iterator = built.listIterator(0);
        while (iterator.hasNext()) {
          CrashData crashData = (CrashData) iterator.next();
          list.add(new CrashEntry(crashData.id, crashData.stackTrace, crashData.crashTime, crashData.metadata));
        } 
        result = list;
      } else {
        LogDispatcher logDispatcher = this.sdkInstance.logger;
        LogDispatcher.dispatch(logDispatcher, 0, null, null, new CrashLogMessage(this, 13), 7);
      } 
    } catch (Throwable throwable1) {
      LogDispatcher logDispatcher = this.sdkInstance.logger;
      LogDispatcher.dispatch(logDispatcher, 1, throwable1, null, new CrashLogMessage(this, 14), 4);
    } finally {
      if (cursor != null)
        cursor.close();
    } 
    return result;
  }
  
  /**
   * Looks for a CRASH_DATA row whose trace column equals the given stack trace exactly. Returns
   * true only when the cursor is non-null and holds at least one row.
   */
  @Override
  public boolean isCrashDataSaved(String crashStackTrace) {
    LogDispatcher logger1 = this.sdkInstance.logger;
    Cursor cursor = null;
    boolean bool1 = false;
    try {
      LogDispatcher.dispatch(logger1, 0, null, null, new CrashLogMessage(this, 0), 7);
      CampaignStorage campaignStorage = this.storage;
      DatabaseHelper databaseHelper = new DatabaseHelper("trace = ?", new String[] { crashStackTrace });
      CardQueryParams cardQueryParam = new CardQueryParams(CrashTableSchema.columns, databaseHelper, null, 0, 60);
      cursor = campaignStorage.query("CRASH_DATA", cardQueryParam);
      if (cursor != null) {
        int i = cursor.getCount();
        if (i != 0) {
          bool1 = true;
        } 
      } 
    } catch (Throwable throwable2) {
      LogDispatcher logDispatcher = this.sdkInstance.logger;
      LogDispatcher.dispatch(logDispatcher, 1, throwable2, null, new CrashLogMessage(this, 1), 4);
    } finally {
      if (cursor != null)
        cursor.close(); 
    } 
    return bool1;
  }
  
  /**
   * Same lookup as isCrashDataSaved, but against SYNCED_CRASHES with the synced column set.
   */
  @Override
  public boolean isCrashSynced(String crashStackTrace) {
    LogDispatcher logger1 = this.sdkInstance.logger;
    Cursor cursor = null;
    boolean bool1 = false;
    try {
      LogDispatcher.dispatch(logger1, 0, null, null, new CrashLogMessage(this, 2), 7);
      CampaignStorage campaignStorage = this.storage;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = crashStackTrace;
      DatabaseHelper databaseHelper = new DatabaseHelper("trace = ?", arrayOfString);
      CardQueryParams cardQueryParam = new CardQueryParams(CrashTableSchema.syncedColumns, databaseHelper, null, 0, 60);
      cursor = campaignStorage.query("SYNCED_CRASHES", cardQueryParam);
      if (cursor != null) {
        int i = cursor.getCount();
        if (i != 0) {
          bool1 = true;
        } 
      } 
    } catch (Throwable throwable2) {
      LogDispatcher logDispatcher = this.sdkInstance.logger;
      LogDispatcher.dispatch(logDispatcher, 1, throwable2, null, new CrashLogMessage(this, 3), 4);
    } finally {
      if (cursor != null)
        cursor.close(); 
    } 
    return bool1;
  }
  
  /**
   * Converts the record with CampaignMapper.toContentValues and inserts it, returning true unless
   * insert returns -1 or throws. This method makes no duplicate check of its own.
   */
  @Override
  public boolean saveCrashData(CrashData crashData) {
    LogDispatcher logger2 = this.sdkInstance.logger;
    boolean bool = false;
    try {
      LogDispatcher.dispatch(logger2, 0, null, null, new CrashLogMessage(this, 4), 7);
      CampaignStorage campaignStorage = this.storage;
      ContentValues contentValues = CampaignMapper.toContentValues(crashData);
      if (campaignStorage.database.insert("CRASH_DATA", contentValues) != -1L)
        bool = true; 
    } catch (Throwable throwable1) {
      LogDispatcher logDispatcher = this.sdkInstance.logger;
      LogDispatcher.dispatch(logDispatcher, 1, throwable1, null, new CrashLogMessage(this, 5), 4);
    } 
    return bool;
  }
  
  /**
   * Inserts into SYNCED_CRASHES using CampaignMapper.toSyncedContentValues, with the same true or
   * false rule as saveCrashData.
   */
  @Override
  public boolean storeSyncedCrashData(SyncedCrashData crashData) {
    LogDispatcher logger2 = this.sdkInstance.logger;
    boolean bool = false;
    try {
      LogDispatcher.dispatch(logger2, 0, null, null, new CrashLogMessage(this, 15), 7);
      CampaignStorage campaignStorage = this.storage;
      ContentValues contentValues = CampaignMapper.toSyncedContentValues(crashData);
      if (campaignStorage.database.insert("SYNCED_CRASHES", contentValues) != -1L)
        bool = true; 
    } catch (Throwable throwable1) {
      LogDispatcher logDispatcher = this.sdkInstance.logger;
      LogDispatcher.dispatch(logDispatcher, 1, throwable1, null, new CrashLogMessage(this, 16), 4);
    } 
    return bool;
  }
}
