/*
 * Checks that StorageRegistry picks plain or encrypted preference storage from an instance's
 * storage encryption setting. Encrypted values must be unreadable in the underlying
 * SharedPreferences yet read back through the store. An encrypted instance's inbox database must
 * keep message payloads unreadable on disk while fetchAllMessages returns them decoded. The
 * registry must also hand out one InstanceBundle per instance.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import app.config.StorageEncryptionConfig;
import app.config.StorageSecurityConfig;
import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.initialisation.InitConfig;
import app.instance.InstanceBundle;
import app.messaging2.MessageDb;
import app.preferences.PreferenceStore;

import inbox.InboxMessage;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import preferences.EncryptedPreferenceStore;
import preferences.PlainPreferenceStore;
import sdk.config.DefaultSdkConfig;

@RunWith(RobolectricTestRunner.class)
public class StorageRegistryTest {

    /**
     * Builds an SdkInstance for the given app id with the default SDK config; the only setting
     * that varies is whether storage encryption is on.
     */
    public static SdkInstance instance(String appId, boolean encrypted) {
        InitConfig initConfig = new InitConfig(appId);
        initConfig.storageSecurityConfig = new StorageSecurityConfig(new StorageEncryptionConfig(encrypted));
        return new SdkInstance(new InstanceInfo(appId, true), initConfig, DefaultSdkConfig.Companion.createDefaultConfig());
    }

    @Test
    public void encryptionSettingPicksTheStoreAndEncryptedValuesAreNotReadable() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore plain = StorageRegistry.createStorage(context, instance("plainApp", false));
        PreferenceStore sealed = StorageRegistry.createStorage(context, instance("sealedApp", true));
        assertTrue(plain instanceof PlainPreferenceStore);
        assertTrue(sealed instanceof EncryptedPreferenceStore);

        plain.putString("user", "alice");
        sealed.putString("user", "alice");
        sealed.putLong("since", 42L);
        // The plain store writes the value as-is into its SharedPreferences.
        assertEquals("alice", plain.sharedPreferences.getString("user", null));
        SharedPreferences raw = ((EncryptedPreferenceStore) sealed).sharedPreferences;
        // The encrypted store's raw entry under the same key is not the plain text.
        assertFalse("alice".equals(raw.getString("user", null)));
        assertEquals("alice", sealed.getString("user", null));
        // Long values also round-trip through the encrypted store.
        assertEquals(42L, sealed.getLong("since", 0L));
        // A new store over the same file finds the key and reads what the first one wrote.
        assertEquals("alice", StorageRegistry.createStorage(context, instance("sealedApp", true)).getString("user", null));
    }

    @Test
    public void encryptedInstanceKeepsItsInboxSealedAndReadsItBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opens a message database for an instance with encryption on.
        MessageDb inbox = new MessageDb(context, instance("sealedInbox", true));
        // The payload uses the gcm_ keys, and gcm_title supplies the title checked at the end.
        JSONObject payload = new JSONObject().put("gcm_campaign_id", "c1").put("gcm_title", "Sale")
                .put("gcm_alert", "Today only").put("gcm_notificationType", "normal notification")
                .put("gcm_activityName", "com.vperfumes.MainActivity").put("moe_cid_attr", "{}");
        inbox.handleMessage(new InboxMessage(0L, "c1", null, Collections.emptyList(), false, "general",
                null, null, null, payload, null, null, null));
        // Reads the raw payload column of MESSAGES directly, bypassing the decoding in
        // fetchAllMessages; try-with-resources closes the cursor.
        try (Cursor cursor = inbox.getReadableDatabase().query("MESSAGES", new String[]{"payload"}, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The title text must not appear in what is stored.
            assertFalse(cursor.getString(0).contains("Sale"));
        }
        List messages = inbox.fetchAllMessages();
        assertEquals(1, messages.size());
        // Read back through the database, the payload is decoded and its gcm_title becomes the
        // message's title.
        assertEquals("Sale", ((InboxMessage) messages.get(0)).textContent.title);
    }

    @Test
    public void oneBundlePerInstanceId() {
        Context context = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = instance("bundleApp", false);
        InstanceBundle first = StorageRegistry.getOrCreateInstance(context, sdkInstance);
        // A second lookup for the same instance returns the same bundle object rather than
        // building a new one.
        assertSame(first, StorageRegistry.getOrCreateInstance(context, sdkInstance));
    }
}
