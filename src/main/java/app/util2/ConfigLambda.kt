/*
 * Packs many one-argument callbacks into one function class, with index choosing the branch in
 * invoke. Each branch first casts the argument, so a wrong type fails, and then formats it, calls
 * a method on it, configures it, or drops it and returns a constant. formatEntry and configureJson
 * dispatch on the same index, and the companion keeps one shared instance for each of several
 * indices.
 */
package app.util2

import android.content.Context
import kotlin.jvm.internal.Lambda

class ConfigLambda(@JvmField val index: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Index 1 expects a key of type x0.e_2 and indents the line by two spaces; any other index,
     * which is 9 when called from invoke, expects a String key and prints key : value.
     */
    fun formatEntry(entry: Map.Entry<*, *>): CharSequence = when (index) {
        1 -> {
            val value = entry.value
            // A ByteArray holding 1 and 2 becomes "[1, 2]"; any other value, null included, goes
            // through toString.
            val text = if (value is ByteArray) value.joinToString(", ", "[", "]") else entry.value.toString()
            "  ${(entry.key as x0.e_2).a} = $text"
        }
        else -> {
            val key = entry.key as String
            var value = entry.value
            // Only object arrays are expanded, so arrayOf(1, 2) under the key "ids" gives "ids :
            // [1, 2]".
            if (value is Array<*>) {
                value = value.contentToString()
            }
            "$key : $value"
        }
    }

    /**
     * Indices 12 and 13 set the same flags: ignoreUnknownKeys is turned on and explicitNulls off.
     */
    fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) {
        when (index) {
            12 -> {
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = false
            }
            else -> {
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = false
            }
        }
    }

    /**
     * Indices 0, 5 and 14 upward, plus negative indices, only check the argument's type and then
     * return an empty list, null or Unit; 12 and 13 return Unit after configuring the builder.
     */
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            p1 as Context
            emptyList<Any?>()
        }
        1 -> formatEntry(p1 as Map.Entry<*, *>)
        2 -> (p1 as k4.b_2).f()
        3 -> (p1 as k4.b_2).F()
        4 -> (p1 as k4.b_2).z()
        5 -> {
            p1 as k4.b_2
            null
        }
        6 -> (p1 as k4.i_2).O()
        7 -> (p1 as k4.i_2).n()
        8 -> p1 as z4.n_2
        9 -> formatEntry(p1 as Map.Entry<*, *>)
        10 -> (p1 as androidx.work.impl.constraints.controllers.ConstraintController<*>).javaClass.simpleName
        // toByte keeps the low eight bits and %X prints a negative byte as unsigned, so 10 gives
        // "0A", 255 gives "FF" and 300 gives "2C".
        11 -> "%02X".format((p1 as Number).toByte())
        12 -> configureJson(p1 as kotlinx.serialization.json.JsonBuilder)
        13 -> configureJson(p1 as kotlinx.serialization.json.JsonBuilder)
        14 -> {
            p1 as Result<*>
            Unit
        }
        15 -> {
            p1 as Result<*>
            Unit
        }
        else -> {
            p1 as Result<*>
            Unit
        }
    }

    /**
     * Each instance holds only its index, so these can be shared freely; indices 14 to 29 all take
     * the same path in invoke.
     */
    companion object {
        @JvmField val contextReceiver = ConfigLambda(0)
        @JvmField val preferenceEntryFormatter = ConfigLambda(1)
        @JvmField val identityReceiver = ConfigLambda(8)
        @JvmField val entryFormatter = ConfigLambda(9)
        @JvmField val classNameReader = ConfigLambda(10)
        @JvmField val hexFormatter = ConfigLambda(11)
        @JvmField val jsonConfigurer = ConfigLambda(12)
        @JvmField val jsonConfigurerAlt = ConfigLambda(13)
        @JvmField val resultIgnorer14 = ConfigLambda(14)
        @JvmField val resultIgnorer15 = ConfigLambda(15)
        @JvmField val resultIgnorer16 = ConfigLambda(16)
        @JvmField val resultIgnorer17 = ConfigLambda(17)
        @JvmField val resultIgnorer18 = ConfigLambda(18)
        @JvmField val resultIgnorer19 = ConfigLambda(19)
        @JvmField val resultIgnorer20 = ConfigLambda(20)
        @JvmField val resultIgnorer21 = ConfigLambda(21)
        @JvmField val resultIgnorer22 = ConfigLambda(22)
        @JvmField val resultIgnorer23 = ConfigLambda(23)
        @JvmField val resultIgnorer24 = ConfigLambda(24)
        @JvmField val resultIgnorer25 = ConfigLambda(25)
        @JvmField val resultIgnorer26 = ConfigLambda(26)
        @JvmField val resultIgnorer27 = ConfigLambda(27)
        @JvmField val resultIgnorer28 = ConfigLambda(28)
        @JvmField val resultIgnorer29 = ConfigLambda(29)
    }
}
