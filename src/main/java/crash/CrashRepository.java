/*
 * Declares storage operations for crash records and synced crash records: save, look up by stack
 * trace, list, and delete all, selected or expired entries.
 */
package crash;

import java.util.ArrayList;
import java.util.List;

import model.CrashData;
import model.SyncedCrashData;

public interface CrashRepository {
  boolean deleteAllCrashData();
  
  boolean deleteAllSyncedCrashes();
  
  int deleteCrashData(ArrayList crashDataList);
  
  boolean deleteExpiredSyncedCrashes(long currentTime);
  
  List getCrashData();
  
  boolean isCrashDataSaved(String crashStackTrace);
  
  boolean isCrashSynced(String crashStackTrace);
  
  boolean saveCrashData(CrashData crashData);
  
  boolean storeSyncedCrashData(SyncedCrashData crashData);
}
