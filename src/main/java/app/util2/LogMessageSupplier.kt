/*
 * Packs many zero-argument callbacks into one class: switchIndex picks the behaviour, receiver and
 * argument are cast to the types that index expects, and invoke runs it. Index 0 returns a
 * preferences file path under the datastore directory, indices 1 to 6 run a side effect through
 * runAction and return Unit, and every other index returns a log string from buildMessage. The
 * text is built only when invoke runs, so a message reflects the receiver and argument as they
 * stand at that moment, and a wrong pairing of index and types fails at the cast.
 */
package app.util2

import android.content.Context
import android.util.Log
import androidx.work.impl.WorkDatabase
import com.moengage.firebase.MoEFireBaseMessagingService
import functions.MessageSupplier
import kotlin.jvm.internal.Lambda
import java.io.File
import java.util.UUID
import org.json.JSONObject

class LogMessageSupplier(
    @JvmField val switchIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Lambda<Any?>(0), () -> Any?, MessageSupplier {

    /**
     * Reached from invoke for index 7 and above and for negative indices; any index not listed
     * here, such as 29, formats an InboxMessage after a CleanupTracker tag.
     */
    fun buildMessage(): String = when (switchIndex) {
        7 -> "${(receiver as evaluation.FilterEvaluator).tag} evaluate(): ${argument as kotlinx.serialization.json.JsonObject}"
        // The BooleanRef is read when the message is built, so the text shows the flag's value at
        // that moment, next to the filter's negate setting.
        8 -> {
            val evaluator = receiver as evaluation.FilterEvaluator
            "${evaluator.tag} evaluate(): isFilterSatisfied = ${(argument as kotlin.jvm.internal.Ref.BooleanRef).element}, negate = ${evaluator.filter.negate}"
        }
        // Indices 9 to 14 produce identical text.
        9 -> "${(receiver as app.filter.Filter).tag} evaluate(): ${argument as kotlinx.serialization.json.JsonElement}"
        10 -> "${(receiver as app.filter.Filter).tag} evaluate(): ${argument as kotlinx.serialization.json.JsonElement}"
        11 -> "${(receiver as app.filter.Filter).tag} evaluate(): ${argument as kotlinx.serialization.json.JsonElement}"
        12 -> "${(receiver as app.filter.Filter).tag} evaluate(): ${argument as kotlinx.serialization.json.JsonElement}"
        13 -> "${(receiver as app.filter.Filter).tag} evaluate(): ${argument as kotlinx.serialization.json.JsonElement}"
        14 -> "${(receiver as app.filter.Filter).tag} evaluate(): ${argument as kotlinx.serialization.json.JsonElement}"
        15 -> "${(receiver as MoEFireBaseMessagingService).x} onNewToken() : Push Token ${argument as String}"
        16 -> "${(receiver as qh.b_2).b} emit() : event: ${argument as bk.a_2}"
        17 -> {
            val tag = (receiver as qh.b_2).b
            val event = argument as ck.a_2
            "$tag emitInAppActionEvent() : inAppActionEvent: ${event.a} , ${event.b}"
        }
        18 -> "${(receiver as qh.b_2).b} emitInAppLifeCycleEvent() : inAppLifecycleEvent: ${argument as ck.b_2}"
        19 -> "${(receiver as qh.b_2).b} emitInAppSelfHandledEvent() : inAppSelfHandledEvent: ${(argument as ck.c_2).c}"
        20 -> "${(receiver as qh.b_2).b} emitPermissionEvent() permission event: ${argument as dk.a_2}:"
        21 -> "${(receiver as qh.b_2).b} emitPushEvent() : pushEvent: ${argument as dk.c_2}"
        22 -> "${(receiver as qh.b_2).b} emitPushTokenEvent() : tokenEvent: ${argument as dk.d_2}"
        23 -> "${(receiver as rh.a_2).b} emit() Unknown Event: ${argument as uj.b_2}"
        24 -> "${(receiver as rh.a_2).b} emitCardSyncEvent(): ${argument as uj.c_2}"
        25 -> "${(receiver as plugin.PluginHandler).tag} fetchCards(): Result Success: ${argument as cards.CardData}"
        26 -> "${(receiver as sh.c_2).b} onMethodCall() : Method: ${(argument as io.flutter.plugin.common.MethodCall).method}"
        27 -> "${(receiver as app.messages.SdkInstance).tag} fetchMessages() : serialisedMessages: ${argument as JSONObject}"
        28 -> "${(receiver as app.messages.SdkInstance).tag} onMethodCall() : Method: ${(argument as io.flutter.plugin.common.MethodCall).method}"
        else -> "${(receiver as cleanup.CleanupTracker).tag} trackMessageClicked(): ${argument as inbox.InboxMessage}"
    }

    /**
     * Holds the side effects for indices 1 to 6, called from invoke, which returns Unit
     * afterwards; index 6 and any other index that reaches here cancel work by name.
     */
    fun runAction() {
        when (switchIndex) {
            1 -> {
                if (androidx.fragment.app.f1_2.M(2)) {
                    Log.v("FragmentManager", "Animating to start")
                }
                val operation = receiver as androidx.fragment.app.p_2
                val controller = operation.f
                operation.q!!
                controller!!
            }
            2 -> ((receiver as y4.a_2).d as a5.a_2).a(argument as j0.a_2)
            // Logs first, then unregisters the callback passed as the argument.
            3 -> {
                androidx.work.Logger.get().debug(k5.o_2.a, "NetworkRequestConstraintController unregister callback")
                (receiver as k5.g_2).a.unregisterNetworkCallback(argument as k5.e_2)
            }
            4 -> {
                val tracker = receiver as androidx.work.impl.constraints.trackers.ConstraintTracker<Any?>
                val listener = argument as androidx.work.impl.constraints.ConstraintListener<Any?>
                // Removal and the empty check run under the tracker's lock. It stops tracking only
                // when this removal empties the set, never when the listener was already absent.
                tracker.removeListener(listener)
            }
            // Cancels the work with the given UUID inside one database transaction, then schedules
            // again with the manager's configuration and scheduler list.
            5 -> {
                val manager = receiver as androidx.work.impl.WorkManagerImpl
                val database = manager.workDatabase
                val id = argument as UUID
                // The database work runs before the pending work is scheduled again.
                database.runInTransaction(androidx.work.impl.utils.CancelWorkRunnable.forId(id, manager))
                androidx.work.impl.Schedulers.schedule(manager.configuration, manager.workDatabase, manager.schedulers)
            }
            else -> {
                // Follows the same transaction-then-schedule order as index 5, keyed by the name
                // string instead of a UUID.
                val manager = receiver as androidx.work.impl.WorkManagerImpl
                val database: WorkDatabase = manager.workDatabase
                val name = argument as String
                database.runInTransaction(androidx.work.impl.utils.CancelWorkRunnable.forName(name, manager, false))
                androidx.work.impl.Schedulers.schedule(manager.configuration, manager.workDatabase, manager.schedulers)
            }
        }
    }

    /**
     * Index 0 only builds a path, indices 1 to 6 delegate to runAction, and every remaining index,
     * negatives included, falls to buildMessage.
     */
    override fun invoke(): Any? {
        return when (switchIndex) {
            0 -> {
                val context = receiver as Context
                // If the argument's a is "settings", the result is
                // datastore/settings.preferences_pb under the application context's files
                // directory; constructing a File neither creates nor checks the file on disk.
                val dbName = "${(argument as w0.c_2).a}.preferences_pb"
                File(context.applicationContext.filesDir, "datastore/$dbName")
            }
            1 -> {
                runAction()
                Unit
            }
            2 -> {
                runAction()
                Unit
            }
            3 -> {
                runAction()
                Unit
            }
            4 -> {
                runAction()
                Unit
            }
            5 -> {
                runAction()
                Unit
            }
            6 -> {
                runAction()
                Unit
            }
            else -> buildMessage()
        }
    }
}
