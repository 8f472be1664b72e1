package app.sync.util

import construction.ObjectConstructor

/** Kind 28 stands for a type that can't be made: construct fails with message, for owner. */
class ErrorDispatcher(@JvmField val owner: Any?, @JvmField val message: String, @JvmField val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = throw com.google.gson.q_2(message)
}
