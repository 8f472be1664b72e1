package app.construct

import construction.ObjectConstructor
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Makes the empty map that the JSON reader fills for a map type: kind 0 a concurrent navigable
 * map, 1 a concurrent map, 2 a sorted map, 3 and 4 an insertion-ordered map.
 */
class CodecMapFactory(@JvmField val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = when (kind) {
        0 -> ConcurrentSkipListMap<Any?, Any?>()
        1 -> ConcurrentHashMap<Any?, Any?>()
        2 -> TreeMap<Any?, Any?>()
        else -> LinkedHashMap<Any?, Any?>()
    }
}
