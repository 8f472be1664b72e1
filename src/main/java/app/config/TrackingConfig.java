/*
 * Holds two tracking switches and the names of activities to leave untracked, merging the caller's
 * classes with PermissionActivityRegistry.permissionActivities at construction; toString reports
 * the merged names rather than the Class set.
 */
package app.config;

import java.util.LinkedHashSet;
import java.util.Set;

public final class TrackingConfig {
    public static final ScreenTrackingConfigFactory Companion = new ScreenTrackingConfigFactory();
    public final boolean carrierTrackingEnabled;
    public final boolean deviceAttributeTrackingEnabled;
    /**
     * Filled only in the constructor; LinkedHashSet drops duplicate names and keeps the caller's
     * class names ahead of the registry entries.
     */
    public final LinkedHashSet optedOutActivityNames = new LinkedHashSet();
    public final Set<Class<?>> optOutActivities;
    public final PrivacyConfigBuilder screenNameTrackingConfig;

    public TrackingConfig(boolean carrierTrackingEnabled, boolean deviceAttributeTrackingEnabled, Set<Class<?>> optOutActivities, PrivacyConfigBuilder privacyConfigBuilder) {
        this.carrierTrackingEnabled = carrierTrackingEnabled;
        this.deviceAttributeTrackingEnabled = deviceAttributeTrackingEnabled;
        this.optOutActivities = optOutActivities;
        this.screenNameTrackingConfig = privacyConfigBuilder;
        Set<Class<?>> activities = optOutActivities;
        // A null set is accepted and simply adds no names; the registry entries below are still
        // added.
        if (activities != null) {
            for (Class<?> cls : activities) {
                this.optedOutActivityNames.add(cls.getName());
            }
        }

        this.optedOutActivityNames.addAll(PermissionActivityRegistry.permissionActivities);
    }

    @Override
    public final String toString() {
        // Prints optedOutActivityNames, so registry entries appear even when no classes were
        // passed.
        return "(isCarrierTrackingEnabled=" + this.carrierTrackingEnabled + ", isDeviceAttributeTrackingEnabled=" + this.deviceAttributeTrackingEnabled + ", optedOutActivityNames=" + this.optedOutActivityNames + ",screenNameTrackingConfig=" + this.screenNameTrackingConfig + ")";
    }
}
