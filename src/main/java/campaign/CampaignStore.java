/*
 * Keeps each campaign's payload Bundle as JSON text in the CAMPAIGNS table. On lookup, toBundle
 * rebuilds the Bundle and CardController (kind 3) parses it into CampaignData. The database and
 * the preferences file share the name pushbase_ plus the instance id, so instances with different
 * ids never share rows or settings. storeCampaign writes the row and also records its campaign id
 * and notification tag as the last ones in preferences. TEMPLATES rows are keyed by campaign id,
 * and clearData empties both tables and the preferences in one call.
 */
package campaign;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import app.config2.SdkInstance;
import app.payload.CampaignData;
import de.CardController;
import org.json.JSONObject;

/** The push campaigns of one SDK instance in a database of their own, and the push settings in preferences. */
public final class CampaignStore implements CampaignStorage {
    public final String logTag = "PushBase_9.1.1_LocalRepositoryImpl";
    private final SdkInstance sdkInstance;
    private final SQLiteOpenHelper helper;
    private final SharedPreferences preferences;

    public CampaignStore(Context context, SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        // With instance id abc, the preferences file is pushbase_abc and the database file is
        // pushbase_abc.db.
        String name = "pushbase_" + sdkInstance.instanceMeta.instanceId;
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.helper = new SQLiteOpenHelper(context, name + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // in_inbox starts at 0 and only markCampaignInInbox sets it to 1; campaign_id is
                // not unique in this table, so one id can have several rows.
                db.execSQL("CREATE TABLE CAMPAIGNS (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT, campaign_name TEXT, "
                        + "notification_tag TEXT, payload TEXT, received_time INTEGER, in_inbox INTEGER DEFAULT 0)");
                // The primary key on campaign_id makes insertTemplate's CONFLICT_REPLACE overwrite
                // an earlier row for the same id instead of adding a second one.
                db.execSQL("CREATE TABLE TEMPLATES (campaign_id TEXT PRIMARY KEY, campaign_name TEXT, received_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static String toJson(Bundle bundle) {
        return toJsonObject(bundle).toString();
    }

    /** The bundle's values under their keys, each wrapped as JSON. */
    public static JSONObject toJsonObject(Bundle bundle) {
        JSONObject json = new JSONObject();
        // A JSONException from put ends the whole loop, so the keys after the failing one are
        // dropped and the partial object is still returned.
        try {
            for (String key : bundle.keySet()) {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            }
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }

    /**
     * Only booleans, ints and longs keep their type; doubles, nested objects, arrays and JSON null
     * come back as strings, so 1.5 becomes the string 1.5. org.json parses any number that fits an
     * int as Integer, so a stored long 5 returns as int 5.
     */
    static Bundle toBundle(String text) throws org.json.JSONException {
        JSONObject json = new JSONObject(text);
        Bundle bundle = new Bundle();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    private CampaignData query(String where, String arg) {
        // Sorting by received_time DESC with limit 1 picks the newest match, so rows received at
        // 100 and 200 yield the one at 200; no match gives null, and so does an unparsable
        // payload.
        try (Cursor cursor = helper.getReadableDatabase().query("CAMPAIGNS", new String[] {"payload"}, where, new String[] {arg}, null, null, "received_time DESC", "1")) {
            return cursor.moveToFirst() ? new CardController(sdkInstance, 3).parse(toBundle(cursor.getString(0))) : null;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    @Override
    public void clearData() {
        helper.getWritableDatabase().delete("CAMPAIGNS", null, null);
        helper.getWritableDatabase().delete("TEMPLATES", null, null);
        preferences.edit().clear().apply();
    }

    @Override
    public boolean doesCampaignExist(String campaignId) {
        // findCampaignRowId returns -1 when no row has this id, so any stored row makes this true.
        return findCampaignRowId(campaignId) != -1;
    }

    @Override
    public CampaignData getCampaignById(String campaignId) {
        return query("campaign_id = ?", campaignId);
    }

    @Override
    public CampaignData getCampaignByName(String name) {
        return query("campaign_name = ?", name);
    }

    /** The campaign id of the last stored campaign, or null. */
    @Override
    public String getStorageName() {
        return preferences.getString("last_campaign_id", null);
    }

    /** The notification tag of the last stored campaign, or "". */
    @Override
    public String getTableName() {
        return preferences.getString("last_notification_tag", "");
    }

    @Override
    public int getPushPermissionRequestCount() {
        return preferences.getInt("permission_request_count", 0);
    }

    @Override
    public long insertTemplate(long time, String campaignId, String campaignName) {
        ContentValues values = new ContentValues();
        values.put("campaign_id", campaignId);
        values.put("campaign_name", campaignName);
        values.put("received_time", time);
        return helper.getWritableDatabase().insertWithOnConflict("TEMPLATES", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Whether notifications are on, as last set. */
    @Override
    public boolean isLatestNotification() {
        return preferences.getBoolean("notifications_enabled", true);
    }

    @Override
    public long storeCampaign(CampaignData campaign) {
        ContentValues values = new ContentValues();
        values.put("campaign_id", campaign.campaignId);
        values.put("campaign_name", campaign.details.campaignName);
        values.put("notification_tag", app.push.PushUtils.getCampaignId(campaign));
        values.put("payload", toJson(campaign.payload));
        values.put("received_time", campaign.templateData.timestamp);
        // Preferences are updated before the insert, so last_campaign_id and last_notification_tag
        // change even when the insert then fails.
        preferences.edit().putString("last_campaign_id", campaign.campaignId)
                .putString("last_notification_tag", app.push.PushUtils.getCampaignId(campaign)).apply();
        // Returns the new row id, or -1 if the insert failed.
        return helper.getWritableDatabase().insert("CAMPAIGNS", null, values);
    }

    @Override
    public void deleteCampaign(String notificationTag) {
        // Removes every row carrying this tag, whatever its campaign id.
        helper.getWritableDatabase().delete("CAMPAIGNS", "notification_tag = ?", new String[] {notificationTag});
    }

    @Override
    public void markCampaignInInbox(String campaignId) {
        ContentValues values = new ContentValues();
        values.put("in_inbox", 1);
        helper.getWritableDatabase().update("CAMPAIGNS", values, "campaign_id = ?", new String[] {campaignId});
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean("notifications_enabled", enabled).apply();
    }

    @Override
    public void updatePushPermissionRequestCount(int count) {
        // Adds to the stored count rather than replacing it: a stored 2 with count 1 becomes 3.
        preferences.edit().putInt("permission_request_count", getPushPermissionRequestCount() + count).apply();
    }

    @Override
    public long findCampaignRowId(String campaignId) {
        try (Cursor cursor = helper.getReadableDatabase().query("CAMPAIGNS", new String[] {"_id"}, "campaign_id = ?", new String[] {campaignId}, null, null, null, "1")) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** Writes the bundle over the stored payload of its campaign; returns the rows changed. */
    @Override
    public int updateCampaignFromBundle(Bundle bundle) {
        ContentValues values = new ContentValues();
        values.put("payload", toJson(bundle));
        // Rows are matched by the bundle's gcm_campaign_id; when that key is absent the id used is
        // the empty string, and 0 comes back if no row matches.
        return helper.getWritableDatabase().update("CAMPAIGNS", values, "campaign_id = ?", new String[] {bundle.getString("gcm_campaign_id", "")});
    }

    @Override
    public long updateCampaign(CampaignData campaign) {
        // The result is the changed row count widened to long, not a row id.
        return updateCampaignFromBundle(campaign.payload);
    }
}
