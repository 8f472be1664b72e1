/*
 * Stores heartbeat data in one private preferences file per key. Each agent maps to a string set
 * of UTC days, and one long entry remembers when a heartbeat was last found due. isDue lets at
 * most one heartbeat through per UTC day. getHeartbeats and clear treat every set-valued entry as
 * an agent, so the long entry is never reported or cleared. Every method is synchronized on the
 * store.
 */
package services;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.HeartbeatRecord;
import app.core.HeartbeatStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/** Heartbeat storage of one app: the days of each agent, and the day of the last due heartbeat. */
public final class ContextService implements HeartbeatStore {
    private static final String LAST_DUE = "fire-global";

    public final SharedPreferences preferences;

    public ContextService(Context context, String key) {
        this.preferences = context.getSharedPreferences("FirebaseHeartBeat" + key, Context.MODE_PRIVATE);
    }

    private static String day(long millis) {
        // SimpleDateFormat is not thread-safe, so each call builds its own.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Days are cut in UTC. A time stored at 23:50 UTC and a now of 00:10 UTC the next day
        // count as different days.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    @Override
    public synchronized boolean isDue(long now) {
        // The contains check keeps the 0 default from being compared when nothing is stored yet.
        if (preferences.contains(LAST_DUE) && day(preferences.getLong(LAST_DUE, 0)).equals(day(now))) {
            return false;
        }
        // Recording now makes later calls on the same UTC day answer false.
        preferences.edit().putLong(LAST_DUE, now).apply();
        return true;
    }

    @Override
    public synchronized void add(String agent, long time) {
        // The set from getStringSet must not be modified, so it is copied first. A day already
        // present stays a single entry.
        Set<String> days = new HashSet<>(preferences.getStringSet(agent, new HashSet<>()));
        days.add(day(time));
        preferences.edit().putStringSet(agent, days).apply();
    }

    @Override
    public synchronized ArrayList<HeartbeatRecord> getHeartbeats() {
        ArrayList<HeartbeatRecord> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                List<String> dates = new ArrayList<>((Set<String>) entry.getValue());
                // The days use the yyyy-MM-dd form, so natural string order is also date order.
                dates.sort(null);
                records.add(new HeartbeatRecord(entry.getKey(), dates));
            }
        }
        return records;
    }

    @Override
    public synchronized void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        // Only set-valued agent entries are removed. The last-due time survives, so isDue still
        // holds back a second heartbeat the same day.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }
}
