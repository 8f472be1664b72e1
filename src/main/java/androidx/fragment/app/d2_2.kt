package androidx.fragment.app

/** A fragment operation; it completes when the last of its special effects completes. */
class d2_2(@JvmField val c: Fragment) {
    @JvmField val effects = LinkedHashSet<Any>()
    @JvmField var completed = false

    fun c(effect: Any) {
        if (effects.remove(effect) && effects.isEmpty()) {
            completed = true
        }
    }
}
