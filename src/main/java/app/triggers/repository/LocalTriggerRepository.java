/*
 * Stores and reads triggered-campaign records in the TRIGGERED_CAMPAIGN_PATHS table, keyed by
 * campaign id and grouped by module. Reads go through storage.storage.query with a CardQueryParams
 * selection, and rows are converted by the shared CampaignMapper. Writes use either the
 * SQLiteOpenHelper behind storage.storage.database or that database's insert method. Methods catch
 * and log their own failures through sdkInstance.logger, so callers get an empty list, false or
 * null instead of an exception. Methods that open a cursor close it on each path, including when
 * the failure logging itself throws.
 */
package app.triggers.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import logs.UpdateExpiryLog;

import java.util.ArrayList;
import java.util.List;

import app.sdk.util.CardQueryParams;

import trace.TriggerPathLog;

import org.json.JSONObject;

import mapping.CampaignMapper;

import kotlin.collections.EmptyList;

import app.config2.SdkInstance;

import core.model.Campaign;
import model.CampaignData;
import provider.AdvertisingIdProvider;
import db.DatabaseHelper;
import app.codec.CodewordEncoder;
import app.logger.LogContext;
import app.logger.LogDispatcher;
import app.persistence.DbRetryAction;
import app.instance.InstanceBundle;
import kotlin.jvm.internal.Intrinsics;

public final class LocalTriggerRepository implements TriggerRepository {

    public final String      tag;
    /**
     * Holds the database wrapper: storage.storage serves queries, and storage.storage.database
     * serves updates, deletes and inserts.
     */
    public final InstanceBundle storage;
    public final SdkInstance sdkInstance;
    /**
     * Converts CampaignData to ContentValues for writes and cursor rows back to CampaignData for
     * reads; one mapper is built per repository.
     */
    public final CampaignMapper mapper;

    /**
     * Rejects a null context or sdkInstance before building the mapper from them; storage is not
     * checked here, so a null storage only shows up later as an exception caught inside a method.
     */
    public LocalTriggerRepository(Context context, InstanceBundle storage, SdkInstance sdkInstance)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.storage = storage;
        this.sdkInstance = sdkInstance;
        this.tag     = "TriggerEvaluator_2.0.0_LocalRepositoryImpl";
        mapper = new CampaignMapper(context, sdkInstance, 1);
    }

    /**
     * Reports whether at least one row exists for campaignId, judging only by whether the cursor
     * can move to its first row. A query failure is logged and execution falls through to return
     * false, so false means either no matching row or an error.
     */
    @Override
    public final boolean isTriggered(String campaignId)
    {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        SdkInstance sdkInstance = this.sdkInstance;
        LogDispatcher.dispatch(sdkInstance.logger, 0, null,
                null, new CampaignPathLog(this, campaignId, 1), 7);
        Cursor cursor = null;
        try
        {
            cursor = storage.storage.query("TRIGGERED_CAMPAIGN_PATHS", new CardQueryParams(AdvertisingIdProvider.CAMPAIGN_PATH_COLUMNS, new DatabaseHelper( "campaign_id = ? ", new String[]{campaignId }), null, 0, 60));
            if (cursor != null && cursor.moveToFirst())
            {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null,
                        null, new CampaignPathLog(this, campaignId, 2), 7);
                cursor.close();
                return true;
            }
        }
        catch (Throwable exception)
        {
            // If logging the failure throws, the cursor is closed here before rethrowing, because
            // the close after the try block would otherwise be skipped.
            try
            {
                LogDispatcher.dispatch(sdkInstance.logger, 1, exception, null,
                        new CampaignOperationLog(this, 5), 4);
            }
            catch (Throwable logFailure)
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                throw logFailure;
            }
        }
        // Reached when no row matched, the cursor was null, or the query failed and the failure
        // was logged.
        if (cursor != null)
        {
            cursor.close();
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null,
                null, new CampaignPathLog(this, campaignId, 3), 7);
        return false;
    }

    /**
     * Sets campaign_expiry_time to time on rows whose campaign_id matches; when zero rows match,
     * the table is left unchanged and no error is raised.
     */
    @Override
    public final void updateExpiry(String campaingId, long time)
    {
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(campaingId, "campaignId");
        try
        {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null,
                    null, new UpdateExpiryLog(this, campaingId, time, 1), 7);
            ContentValues contentValues = new ContentValues();
            contentValues.put("campaign_expiry_time", (Long)time);
            InstanceBundle instanceBundle = this.storage;
            String[] values = new String[] { campaingId };
            // Calling getClass() on these references throws NullPointerException for a null value,
            // and the outer catch then logs it.
            instanceBundle.storage.getClass();
            DatabaseHelper databaseHelper = instanceBundle.storage.database;
            databaseHelper.getClass();
            // The inner catch reports a failed update through CodewordEncoder.log with a
            // DbRetryAction on the same helper. The outer catch covers failures before the update,
            // such as in the entry log or the ContentValues setup.
            try
            {
                SQLiteOpenHelper helper = (SQLiteOpenHelper) databaseHelper.helper;
                helper.getWritableDatabase().update("TRIGGERED_CAMPAIGN_PATHS", contentValues, "campaign_id = ?", values);
            }
            catch (Throwable exception)
            {
                LogContext logContext = LogDispatcher.registry;
                CodewordEncoder.log(1, exception, null, new DbRetryAction(databaseHelper, 3), 4);
            }
        }
        catch (Throwable exception)
        {
            LogDispatcher.dispatch(sdkInstance.logger, 1, exception, null,
                    new CampaignOperationLog(this, 8), 4);
        }
    }

    /**
     * Returns the campaign_id of each row whose module column equals module.toString(), in cursor
     * order; rows "a" and "b" give [a, b]. With no rows, a null cursor or a failure, it returns
     * the shared EmptyList.
     */
    @Override
    public final List getCampaignIds(Campaign module)
    {
        List list = EmptyList.INSTANCE;
        Intrinsics.checkNotNullParameter(module, "module");
        Cursor cursor = null;
        try
        {
            cursor = storage.storage.query("TRIGGERED_CAMPAIGN_PATHS", new CardQueryParams(new String[]{"campaign_id" }, new DatabaseHelper( "module = ? ", new String[]{module.toString() }), null, 0, 60));
            CampaignMapper mapper = this.mapper;
            mapper.getClass();
            // The built list replaces EmptyList only after the loop finishes. A failure mid-loop,
            // such as a null campaign_id rejected by checkNotNullExpressionValue, therefore
            // returns the empty list rather than a partial one.
            if (cursor != null && cursor.moveToFirst())
            {
                ArrayList list1 = new ArrayList();
                do
                {
                    String campaignId = cursor.getString(0);
                    Intrinsics.checkNotNullExpressionValue(campaignId, "getString(...)");
                    list1.add(campaignId);
                } while (cursor.moveToNext());
                list = list1;
            }
            // A null cursor returns at once; otherwise control falls through to the close below,
            // and it does so also after a logged failure.
            if (cursor == null)
            {
                return list;
            }
        }
        catch (Throwable exception)
        {
            try
            {
                LogDispatcher.dispatch(sdkInstance.logger, 1, exception, null,
                        new CampaignOperationLog(this, 3), 4);
            }
            catch (Throwable logFailure)
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                throw logFailure;
            }
            if (cursor == null)
            {
                return list;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Works like getCampaignIds but returns full CampaignData objects. Each object is built by
     * mapper.fromCursor from one row, selected with the shared column set for the given module.
     */
    @Override
    public final List getCampaigns(Campaign module)
    {
        List list = EmptyList.INSTANCE;
        Intrinsics.checkNotNullParameter(module, "module");
        SdkInstance sdkInstance = this.sdkInstance;
        LogDispatcher.dispatch(sdkInstance.logger, 0, null,
                null, new ModuleCampaignLog(this, module, 1), 7);
        Cursor cursor = null;
        try
        {
            cursor = storage.storage.query("TRIGGERED_CAMPAIGN_PATHS",
                    new CardQueryParams(AdvertisingIdProvider.CAMPAIGN_PATH_COLUMNS, new DatabaseHelper("module = ? ", new String[]{ module.toString() }
                    ), null, 0, 60));
            CampaignMapper campaignMapper = mapper;
            campaignMapper.getClass();
            if (cursor != null && cursor.moveToFirst())
            {
                ArrayList arrayList = new ArrayList();
                do
                {
                    CampaignData data = campaignMapper.fromCursor(cursor);
                    arrayList.add(data);
                } while (cursor.moveToNext());
                list = arrayList;
            }
        }
        catch (Throwable exception)
        {
            // The finally closes the cursor whether or not logging throws; a logging failure
            // propagates, otherwise the still-empty list is returned.
            try
            {
                LogDispatcher.dispatch(sdkInstance.logger, 1, exception, null,
                        new CampaignOperationLog(this, 2), 4);
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            return list;
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return list;
    }

    /**
     * Overwrites the columns produced by mapper.toContentValues on rows matching
     * campaignData.campaignId. Nothing is inserted if no row matches, so new records go through
     * insertCampaign.
     */
    @Override
    public final void updateCampaign(CampaignData campaignData)
    {
        SdkInstance sdkInstance = this.sdkInstance;
        // A null campaignData throws inside this try and is only logged.
        try
        {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null,
                    null, new CampaignSaveLog(this, campaignData, 1), 7);
            InstanceBundle instanceBundle = this.storage;
            ContentValues contentValues = mapper.toContentValues(campaignData);
            String[] test = new String[] { campaignData.campaignId };
            instanceBundle.storage.getClass();
            DatabaseHelper databaseHelper = instanceBundle.storage.database;
            databaseHelper.getClass();
            try
            {
                SQLiteOpenHelper helper = (SQLiteOpenHelper) databaseHelper.helper;
                helper.getWritableDatabase().update("TRIGGERED_CAMPAIGN_PATHS", contentValues, "campaign_id = ?", test);
            }
            catch (Throwable exception)
            {
                LogContext logContext = LogDispatcher.registry;
                CodewordEncoder.log(1, exception, null, new DbRetryAction(databaseHelper, 3), 4);
            }
        }
        catch (Throwable exception)
        {
            LogDispatcher.dispatch(sdkInstance.logger, 1, exception, null,
                    new CampaignOperationLog(this, 7), 4);
        }
    }

    /**
     * Removes each row whose campaign_id matches; the DbRetryAction here is built with 2, whereas
     * the update methods pass 3.
     */
    @Override
    public final void deleteCampaign(String campaignId)
    {
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        try
        {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null,
                    null, new CampaignPathLog(this, campaignId, 0), 7);
            InstanceBundle instanceBundle = this.storage;
            String[] test = new String[] { campaignId };
            DatabaseHelper databaseHelper = instanceBundle.storage.database;
            databaseHelper.getClass();
            try
            {
                SQLiteOpenHelper helper = (SQLiteOpenHelper) databaseHelper.helper;
                helper.getWritableDatabase().delete("TRIGGERED_CAMPAIGN_PATHS", "campaign_id = ?", test);
            }
            catch (Throwable exception)
            {
                LogContext logContext = LogDispatcher.registry;
                CodewordEncoder.log(1, exception, null, new DbRetryAction(databaseHelper, 2), 4);
            }
        }
        catch (Throwable exception)
        {
            LogDispatcher.dispatch(sdkInstance.logger, 1, exception, null,
                    new CampaignOperationLog(this, 1), 4);
        }
    }

    /**
     * Removes all rows of one module, matched by module.toString() just as getCampaigns and
     * getCampaignIds select them, so all three act on the same set.
     */
    @Override
    public final void deleteCampaignsByModule(Campaign module)
    {
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(module, "module");
        try
        {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null,
                    null, new ModuleCampaignLog(this, module, 0), 7);
            InstanceBundle instanceBundle = this.storage;
            String[] test = new String[] { module.toString() };
            DatabaseHelper databaseHelper = instanceBundle.storage.database;
            databaseHelper.getClass();
            try
            {
                SQLiteOpenHelper helper = (SQLiteOpenHelper) databaseHelper.helper;
                helper.getWritableDatabase().delete("TRIGGERED_CAMPAIGN_PATHS", "module = ? ", test);
            }
            catch (Throwable exception)
            {
                LogContext logContext = LogDispatcher.registry;
                CodewordEncoder.log(1, exception, null, new DbRetryAction(databaseHelper, 2), 4);
            }
        }
        catch (Throwable exception)
        {
            LogDispatcher.dispatch(sdkInstance.logger, 1, exception, null,
                    new CampaignOperationLog(this, 0), 4);
        }
    }

    /**
     * Adds one row through storage.storage.database.insert rather than calling the writable
     * database directly; any failure, including a null campaignData, is logged and not thrown.
     */
    @Override
    public final void insertCampaign(CampaignData campaignData)
    {
        SdkInstance sdkInstance = this.sdkInstance;
        try
        {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null,
                    null, new CampaignSaveLog(this, campaignData, 0), 7);
            InstanceBundle instanceBundle = this.storage;
            ContentValues contentValues = mapper.toContentValues(campaignData);
            instanceBundle.storage.database.insert("TRIGGERED_CAMPAIGN_PATHS", contentValues);
        }
        catch (Throwable exception)
        {
            LogDispatcher.dispatch(sdkInstance.logger, 1, exception, null,
                    new CampaignOperationLog(this, 6), 4);
        }
    }

    /**
     * Parses the trigger_campaign_path column of the first row matching campaignId into a
     * JSONObject. It returns null when no row matches, when the column is null, or when the query
     * or parse fails, since a JSONException from malformed text lands in the catch and is logged.
     */
    @Override
    public final JSONObject getTriggerPath(String campaignId)
    {
        Campaign module = Campaign.IN_APP;
        JSONObject jSONObject = null;
        Cursor cursor = null;
        try
        {
            cursor = storage.storage.query("TRIGGERED_CAMPAIGN_PATHS", new CardQueryParams(
                    new String[]{"trigger_campaign_path"}, new DatabaseHelper("campaign_id = ?", new String[]{campaignId
            }
            ), null, 0, 60));
            CampaignMapper campaignMapper = mapper;
            campaignMapper.getClass();
            if (cursor != null && cursor.moveToFirst())
            {
                String data = cursor.getString(0);
                if (data != null)
                {
                    // The raw text is logged through the mapper's sdkInstance logger before
                    // parsing, so it appears in the logs even when parsing then fails.
                    LogDispatcher.dispatch(campaignMapper.sdkInstance.logger, 0, null, null,
                            new TriggerPathLog(data, 23), 7);
                    jSONObject = new JSONObject(data);
                }
            }
        }
        catch (Throwable exception)
        {
            try
            {
                LogDispatcher.dispatch(sdkInstance.logger, 1, exception, null,
                        new CampaignOperationLog(this, 4), 4);
            }
            catch (Throwable logFailure)
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                throw logFailure;
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return jSONObject;
    }
}
