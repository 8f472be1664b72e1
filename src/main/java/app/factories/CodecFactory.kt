package app.factories

import construction.ObjectConstructor
import java.util.ArrayDeque
import java.util.TreeSet

/**
 * Makes the empty collection that the JSON reader fills for a collection type: kind 26 a sorted
 * set, 27 an insertion-ordered set, 28 a queue, any other kind a list.
 */
class CodecFactory(@JvmField val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = when (kind) {
        26 -> TreeSet<Any?>()
        27 -> LinkedHashSet<Any?>()
        28 -> ArrayDeque<Any?>()
        else -> ArrayList<Any?>()
    }
}
