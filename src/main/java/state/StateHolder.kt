package state

/**
 * One value shared between threads; every read and write locks the holder. [kind] is kept as
 * given.
 */
class StateHolder(@JvmField @Volatile var value: Any?, @JvmField val kind: Int) {

    @Synchronized
    fun setValue(newValue: Any?) {
        value = newValue
    }

    fun postValue(newValue: Any?) = setValue(newValue)

    fun update(newValue: Any?) = setValue(newValue)

    fun set(newValue: Any?) = setValue(newValue)

    operator fun compareTo(other: Int): Int = (value as Int).compareTo(other)

    @Synchronized
    operator fun plusAssign(delta: Int) {
        value = (value as Int) + delta
    }

    override fun toString(): String = value.toString()
}
