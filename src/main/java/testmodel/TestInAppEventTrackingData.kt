package testmodel

import org.json.JSONObject

/** One event tracked during a test in-app session, kept until the session's events are sent. */
data class TestInAppEventTrackingData(
    val eventName: String,
    val eventData: JSONObject,
    val eventMeta: JSONObject?,
    val time: String
)
