package app.window

import java.lang.reflect.Method

/** A listener added by reflection; dispose removes the same consumer again. */
class ListenerSubscription(@JvmField val removeMethod: Method, @JvmField val owner: Any, @JvmField val consumer: Any) {
    fun dispose() {
        removeMethod.invoke(owner, consumer)
    }
}
