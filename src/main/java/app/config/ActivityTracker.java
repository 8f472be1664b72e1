/*
 * Keeps an insertion-ordered set of activity names, seeded in the constructor from
 * DefaultActivityNames.defaultActivities; toString always prints an empty optOutActivities set
 * ahead of those names.
 */
package app.config;

import java.util.LinkedHashSet;

public final class ActivityTracker {
    /**
     * Serializer access point for this class; its serializer() returns a new ConfigSerializer
     * built with 1.
     */
    public static final SettingsSerializerH Companion = new SettingsSerializerH();
    public final LinkedHashSet activityNames = new LinkedHashSet();

    public ActivityTracker() {
        this.activityNames.addAll(DefaultActivityNames.defaultActivities);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(150);
        stringBuilder.append("(optOutActivities=");
        stringBuilder.append(kotlin.collections.SetsKt.emptySet());
        stringBuilder.append(", activityNames=");
        stringBuilder.append(this.activityNames);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
