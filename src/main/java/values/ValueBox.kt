package values

import org.json.JSONObject

/** The attributes of a test in-app event, put key by key; [data] is their JSON. */
class ValueBox(@JvmField val kind: Int) {
    @JvmField val data = JSONObject()

    fun put(key: String, value: Any?): ValueBox {
        data.put(key, value)
        return this
    }
}
