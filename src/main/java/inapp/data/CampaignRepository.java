package inapp.data;

import android.content.Context;

import app.config2.SdkInstance;
import inapp.model.CampaignEntity;
import storage.Database;
import testinapp.CampaignSession;

import java.util.LinkedHashMap;

/** One instance's stored in-app campaigns, keyed by campaign id. */
public final class CampaignRepository {

    public final String tag = "InApp_9.1.1_CampaignRepository";

    public final SdkInstance sdkInstance;

    public final LinkedHashMap<String, CampaignEntity> campaigns = new LinkedHashMap<>();

    public CampaignRepository(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /** The stored campaign with this id, or null. */
    public CampaignEntity getCampaignEntity(String campaignId) {
        synchronized (campaigns) {
            return campaigns.get(campaignId);
        }
    }

    /** The application context, set by CampaignCache.getRepository(context, sdkInstance). */
    public volatile Context context;

    private Database localRepository;

    /** The instance's stored test in-app state, opened on first use. */
    public synchronized Database getLocalRepository() {
        if (localRepository == null) {
            localRepository = new Database(context, sdkInstance);
        }
        return localRepository;
    }

    /** In-app runs while the remote config enables the SDK. */
    public boolean isModuleEnabled() {
        return sdkInstance.config.isEnabled;
    }

    /** The stored test session, or null. */
    public CampaignSession getSession() {
        return getLocalRepository().fetchSession();
    }

    public void clearTestSession() {
        getLocalRepository().storeTestSession(null);
    }

    /** When the /meta/ sync last succeeded, 0 before the first. */
    public long getLastSyncTime() {
        return getLocalRepository().getLastSyncTime();
    }

    /** How long a /meta/ sync stays fresh, in milliseconds, from the remote config. */
    public long getSyncInterval() {
        return sdkInstance.config.inAppMeta.syncInterval;
    }

    /** The ids of the campaigns the last /meta/ sync returned. */
    public final java.util.Set<String> syncedCampaignIds = new java.util.LinkedHashSet<>();

    /** The last status of each campaign meta, e.g. SESN_CHNG_BG after a session change in the background. */
    public final java.util.Map<campaign.CampaignMeta, String> campaignStatuses = new java.util.concurrent.ConcurrentHashMap<>();

    public static void updateStatus(CampaignRepository repository, campaign.CampaignMeta meta, String status) {
        repository.campaignStatuses.put(meta, status);
    }

    /** Drops the stored campaigns that the last /meta/ sync no longer returned. */
    public void clearStaleData() {
        synchronized (campaigns) {
            campaigns.keySet().retainAll(syncedCampaignIds);
        }
    }

    /** Rebuilds the in-memory payloads of the stored campaigns. */
    public void updateCampaignCache() {
        java.util.Map<String, inapp.payload.CampaignPayload> state = inapp.CampaignCache.getCache(sdkInstance).state;
        state.clear();
        state.putAll(CampaignLoader.loadCampaigns(sdkInstance));
    }

    /** Forgets the campaigns held in memory; what is stored stays. */
    public void clear(Context context) {
        synchronized (campaigns) {
            campaigns.clear();
        }
        synchronized (syncedCampaignIds) {
            syncedCampaignIds.clear();
        }
        inapp.CampaignCache.getCache(sdkInstance).state.clear();
    }

    /** Drops the stored campaigns and the test session. */
    public void clearData() {
        getLocalRepository().clearAll();
    }
}
