/*
 * Builds one debugger log message on each invoke, chosen by switchIndex and led by activity.a;
 * index 3 appends the intent data as read at call time, and any index outside 0 to 5 gives the
 * onOptionsItemSelected text.
 */
package app.debugger

import com.moengage.sdk.debugger.MoEDebuggerActivity
import kotlin.jvm.internal.Lambda

class DebuggerLogSupplier(
    @JvmField val activity: MoEDebuggerActivity,
    @JvmField val switchIndex: Int
) : Lambda<String>(0), () -> String {
    override fun invoke(): String = when (switchIndex) {
        0 -> "${activity.a} initStaticViewData(): "
        1 -> "${activity.a} initUIElements(): "
        2 -> "${activity.a} initViewModel(): "
        3 -> "${activity.a} onCreate(): ${activity.intent.data}"
        4 -> "${activity.a} onCreate(): SDK instance not found."
        5 -> "${activity.a} onCreate(): "
        else -> "${activity.a} onOptionsItemSelected(): "
    }
}
