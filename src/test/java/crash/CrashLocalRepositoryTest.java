/*
 * Checks CrashLocalRepository against the storage StorageRegistry gives for a test instance:
 * saving and finding crashes, the order in which they are read back, recording synced crashes, and
 * deleting the synced ones older than the configured cache duration.
 */
package crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.config2.SdkInstance;

import java.util.List;

import model.CrashData;
import model.SyncedCrashData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import report.CrashEntry;
import storage.StorageRegistry;
import storage.StorageRegistryTest;

@RunWith(RobolectricTestRunner.class)
public class CrashLocalRepositoryTest {

    @Test
    public void crashIsSavedFoundSyncedAndExpired() {
        Context context = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = StorageRegistryTest.instance("crashApp", false);
        CrashLocalRepository repository =
                new CrashLocalRepository(context, StorageRegistry.getOrCreateInstance(context, sdkInstance), sdkInstance);

        assertTrue(repository.saveCrashData(new CrashData(-1L, "trace-a", 2000L, "{}")));
        assertTrue(repository.saveCrashData(new CrashData(-1L, "trace-b", 1000L, "{}")));
        assertTrue(repository.isCrashDataSaved("trace-a"));
        assertFalse(repository.isCrashDataSaved("trace-c"));
        // trace-b is saved second but read back first, so the list is ordered by the third
        // constructor value (1000 before 2000), not by insertion.
        List crashes = repository.getCrashData();
        assertEquals(2, crashes.size());
        assertEquals("trace-b", ((CrashEntry) crashes.get(0)).stackTrace);

        // The expiry is read from the instance config rather than hard-coded, so the deletion
        // below works for whatever cacheDuration the defaults hold.
        long expiry = sdkInstance.config.rttConfig.cacheDuration;
        assertTrue(repository.storeSyncedCrashData(new SyncedCrashData("trace-a", 100L)));
        assertTrue(repository.storeSyncedCrashData(new SyncedCrashData("trace-b", 101L)));
        assertTrue(repository.isCrashSynced("trace-a"));
        // The cutoff is now - expiry: a crash synced at the cutoff goes, one a moment later stays.
        assertTrue(repository.deleteExpiredSyncedCrashes(100L + expiry));
        assertFalse(repository.isCrashSynced("trace-a"));
        assertTrue(repository.isCrashSynced("trace-b"));
    }
}
