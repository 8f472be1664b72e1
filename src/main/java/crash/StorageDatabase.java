/*
 * Declares the storage contract on top of what CrashRepository brings. It covers reading and
 * writing events, data points, batches, attributes, session data, user and device identifiers,
 * tokens, timestamps, network and debugger config, and payload building. No code is held here;
 * each implementation decides how every value is kept. Many values come as get/set pairs, such as
 * getLastSessionTime with setLastSessionTime and getAppToken with setAppToken.
 */
package crash;

import bg.AttributeEntity;
import bg.BatchEntity;
import bg.DataPointEntity;
import bg.EventEntity;
import app.messaging.DebuggerLogConfig;
import com.google.android.gms.common.internal.o_2;
import network.BaseRequest;
import dk.EventPayload;
import f2.TimeSlot;
import environment.Environment;
import org.json.JSONException;
import org.json.JSONObject;
import app.tasks2.DelayedCampaign;
import w4.ApiException;
import app.database.DbHelper;
import app.config2.SdkInstance;
import app.config2.SdkStatus;
import app.config2.SyncReason;
import analytics.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StorageDatabase extends CrashRepository {
    /**
     * List, Map and Set in these signatures are raw types, so element types are not checked at
     * compile time and callers must cast what they take out.
     */
    List getParamList();

    void updatePending(int value);

    long getLastAccessedParamData();

    void deleteParam();

    DbHelper getDeviceInfo();

    boolean isInitialized();

    String getAppToken();

    void setGlobalList(ArrayList list);

    /**
     * Returns a long. Its argument is the same EventEntity type whose JSON payload EventLog
     * pretty-prints in its addEvent message.
     */
    long addEvent(EventEntity event);

    void setGlobalState(Map map);

    TimeSlot getParam(String name);

    void updateSession(UserSession userSession);

    void setCurrentUserId(String userId);

    void setLastSessionTime(long time);

    void resetPending();

    long getLastSessionTime();

    void updateParameter(TimeSlot timeSlot);

    /**
     * writeBatch, updateBatch and deleteBatch are the steps whose log texts BatchLog builds around
     * the batch's batchId.
     */
    long writeBatch(BatchEntity batch);

    void setLastKnownTime(long time);

    String getCurrentUserId();

    void updatePushState(boolean enabled);

    void setTrackingState(boolean enabled);

    long getDeviceType();

    void updateState(boolean state);

    boolean isRegistered();

    long addDataPoint(DataPointEntity dataPoint);

    int updateBatch(BatchEntity batch);

    void updateSyncReason(SyncReason syncReason);

    long getLastKnownTime();

    void setAppOpened(boolean opened);

    void updateCounter(int value);

    void updateSessionState(long time);

    Map getReq();

    o_2 getPlayServiceStatus();

    void clearUserData();

    /**
     * This is one of four methods here that declare the checked JSONException, so callers must
     * catch it or rethrow it.
     */
    DelayedCampaign getUserConfiguration() throws JSONException;

    UserSession getSessionData();

    void storeNotificationPermissionTrackedTime(long time);

    void addOrUpdateAttribute(AttributeEntity attribute);

    void setAppToken(String token);

    void deleteLastFailedBatchSyncData();

    /**
     * getPendingBatchCount, hasDataPoints and getDataPoints are among the steps that DataPointLog
     * names in its messages.
     */
    int getPendingBatchCount();

    long insertAll(List list);

    /**
     * Besides the EventPayload, it takes a value of the type getPlayServiceStatus returns and an
     * SdkInstance. The caller must have all three before building the payload.
     */
    JSONObject buildPayload(EventPayload eventPayload, o_2 playServiceStatus, SdkInstance sdkInstance) throws JSONException;

    void setSessionState(boolean state);

    boolean isAppInBackground();

    EventPayload getEventPayload();

    void clearActivity();

    void clearCache();

    String getLastAccessedScreen();

    boolean hasPendingSync();

    boolean getSessionInProgress();

    void setItemCount(int count);

    SdkStatus getNetworkInfo();

    String getLastKnownTimestamp();

    void setNetworkInfo(SdkStatus sdkStatus);

    void clear();

    void flush();

    void storeNetworkDataEncryptionKey(String key);

    Set getBatchSet();

    void setLastKnownTimestamp(String timestamp);

    String getEncryptionKey();

    JSONObject buildDeviceInfo(SdkInstance sdkInstance) throws JSONException;

    void setPushToken(String token);

    void setLastKnownScreen(String screen);

    List getBatchedData();

    void updateLastSyncTime(long time);

    /**
     * AttributeLog case 1 names this method, followed by the key being looked up.
     */
    AttributeEntity getAttributeByName(String name);

    DebuggerLogConfig getConfig();

    Map getStateMap();

    void clearData();

    void setConfig(DebuggerLogConfig config);

    /**
     * This is the only method here that declares ApiException in addition to JSONException.
     */
    BaseRequest fetchRemoteConfig() throws JSONException, ApiException;

    void removeUserConfigurationOnLogout();

    boolean isAppOpened();

    String getAppId();

    int getCachedCount();

    void setAppInBackground(boolean inBackground);

    void clearCachedData();

    String getDeviceId();

    void clearTrackedData();

    void persistData();

    long getLastSyncTime();

    List getDataPoints();

    void setEnvironment(Environment environment);

    long getNotificationPermissionTrackedTime();

    void writeParameters(Set set);

    boolean hasDataPoints();

    String getLastKnownScreen();

    void deleteInteractionData();

    /**
     * EventLog's non-zero cases name this method and append the whole entity to the message.
     */
    int deleteDataPoint(EventEntity event);

    void setGlobalMap(Map map);

    boolean getCurrentState();

    String getAttributeCacheKey();

    String getUserUniqueId();

    Environment getEnvironment();

    void addOrUpdateDeviceAttribute(AttributeEntity attribute);

    int deleteBatch(BatchEntity batch);

    int getBatchCount();

    void setDeviceId(String deviceId);

    void setAttributeMap(Map identities);

    void setAttributes(Map previousIdentities);
}
