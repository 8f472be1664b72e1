/*
 * Groups a PreferenceStore, a CampaignStorage and a DbHelper for one instance; none is
 * null-checked and all are kept by reference.
 */
package app.instance;

import app.preferences.PreferenceStore;

import app.database.DbHelper;

import app.storage.CampaignStorage;

public final class InstanceBundle {

    public final PreferenceStore config;

    public final CampaignStorage storage;

    public final DbHelper deviceInfo;

    public InstanceBundle(PreferenceStore config, CampaignStorage storage, DbHelper deviceInfo) {

        this.config = config;
        this.storage = storage;
        this.deviceInfo = deviceInfo;
    }
}
