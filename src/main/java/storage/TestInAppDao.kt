/*
 * Each list is one JSON array string under its own preference key, and both lists draw ids from
 * one shared counter, so ids form a single sequence across events and campaigns. Inserts and
 * deletes rewrite the whole array under the dao's lock, while reads parse it without locking.
 */
package storage

import app.preferences.PreferenceStore
import entity.CampaignRecord
import entity.EventRecord
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The test in-app events and campaigns an instance keeps until they are sent and shown, as JSON
 * rows in its preferences. Inserts give the new row id, deletes the count of rows removed, and
 * both give -1 when the rows can't be written.
 */
class TestInAppDao(private val preferences: PreferenceStore) {

    fun insertEvent(record: EventRecord): Long =
        insert(EVENTS, JSONObject().put("campaign_id", record.campaignId).put("time", record.time).put("payload", record.payload))

    fun getEvents(): List<EventRecord> = rows(EVENTS).map {
        EventRecord(it.getLong("id"), it.getString("campaign_id"), it.getLong("time"), it.getString("payload"))
    }

    /**
     * Collects the ids into a set, so each row's check in delete is a hash lookup.
     */
    fun deleteEvents(records: List<EventRecord>): Long = delete(EVENTS, records.mapTo(HashSet()) { it.id })

    fun insertCampaign(record: CampaignRecord): Long =
        insert(CAMPAIGNS, JSONObject().put("payload", record.campaignPayload).put("time", record.time))

    fun getCampaigns(): List<CampaignRecord> = rows(CAMPAIGNS).map {
        CampaignRecord(it.getLong("id"), it.getString("payload"), it.getLong("time"))
    }

    fun deleteCampaign(record: CampaignRecord): Long = delete(CAMPAIGNS, setOf(record.id))

    private fun rows(key: String): List<JSONObject> {
        // A missing key reads as an empty list.
        val array = JSONArray(preferences.getString(key, null) ?: "[]")
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    @Synchronized
    private fun insert(key: String, row: JSONObject): Long = try {
        // The counter starts at 1 and is raised only after the array is written; e.g. with counter
        // 4, the row gets id 4 and the counter becomes 5.
        val id = preferences.getLong(NEXT_ID, 1L)
        preferences.putString(key, JSONArray(rows(key) + row.put("id", id)).toString())
        preferences.putLong(NEXT_ID, id + 1)
        id
    } catch (e: JSONException) {
        -1L
    }

    @Synchronized
    private fun delete(key: String, ids: Set<Long>): Long = try {
        val all = rows(key)
        // Rows whose id is in the set are dropped, and ids not found are ignored; e.g. deleting
        // {2, 9} from rows 1, 2, 3 keeps 1 and 3 and returns 1.
        val kept = all.filter { it.getLong("id") !in ids }
        preferences.putString(key, JSONArray(kept).toString())
        (all.size - kept.size).toLong()
    } catch (e: JSONException) {
        -1L
    }

    private companion object {
        const val EVENTS = "test_inapp_events"
        const val CAMPAIGNS = "test_inapp_campaigns"
        const val NEXT_ID = "test_inapp_next_row_id"
    }
}
