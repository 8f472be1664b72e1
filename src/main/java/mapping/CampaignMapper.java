/*
 * Converts campaign path records between CampaignData and database rows. toContentValues writes
 * five named columns, and fromCursor reads them back by column index.
 */
package mapping;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import app.config2.SdkInstance;
import core.model.Campaign;
import model.CampaignData;

/** Maps TRIGGERED_CAMPAIGN_PATHS rows, read in the order of AdvertisingIdProvider.CAMPAIGN_PATH_COLUMNS. */
public final class CampaignMapper {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final int kind;

    public CampaignMapper(Context context, SdkInstance sdkInstance, int kind) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.kind = kind;
    }

    public ContentValues toContentValues(CampaignData data) {
        ContentValues values = new ContentValues();
        values.put("campaign_id", data.campaignId);
        // The module and the path are stored as text through toString. fromCursor restores them
        // with Campaign.valueOf and by reparsing the JSON.
        values.put("module", data.module.toString());
        values.put("trigger_campaign_path", data.campaignPath.toString());
        values.put("last_updated_time", data.lastUpdatedTime);
        values.put("campaign_expiry_time", data.expiryTime);
        return values;
    }

    public CampaignData fromCursor(Cursor cursor) throws JSONException {
        // Index 1 is the module and index 0 the campaign id, so the cursor must follow the listed
        // column order. Path text that is not a JSON object throws JSONException.
        return new CampaignData(Campaign.valueOf(cursor.getString(1)), cursor.getString(0),
                new JSONObject(cursor.getString(2)), cursor.getLong(3), cursor.getLong(4));
    }
}
