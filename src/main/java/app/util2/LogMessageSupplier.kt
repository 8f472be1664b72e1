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

/**
 * One supplier covers many call sites. Index 0 builds a file, indices 1 to 6 run side effects and
 * return Unit, and 7 or more build log text. receiver and argument must match the types each index
 * casts to, or the call throws ClassCastException.
 */
class LogMessageSupplier(
    @JvmField val switchIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Lambda<Any?>(0), () -> Any?, MessageSupplier {

    /**
     * Any index not listed, including 29, gives the trackMessageClicked text.
     */
    fun buildMessage(): String = when (switchIndex) {
        7 -> "${(receiver as le.b_2).b} evaluate(): ${argument as ep.z_2}"
        8 -> {
            val evaluator = receiver as le.b_2
            "${evaluator.b} evaluate(): isFilterSatisfied = ${(argument as kotlin.jvm.internal.Ref.BooleanRef).element}, negate = ${evaluator.a.b}"
        }
        9 -> "${(receiver as me.b_2).b} evaluate(): ${argument as ep.n_2}"
        10 -> "${(receiver as me.b_2).b} evaluate(): ${argument as ep.n_2}"
        11 -> "${(receiver as me.b_2).b} evaluate(): ${argument as ep.n_2}"
        12 -> "${(receiver as me.b_2).b} evaluate(): ${argument as ep.n_2}"
        13 -> "${(receiver as me.b_2).b} evaluate(): ${argument as ep.n_2}"
        14 -> "${(receiver as me.b_2).b} evaluate(): ${argument as ep.n_2}"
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
        25 -> "${(receiver as wd.h_2).d as String} fetchCards(): Result Success: ${argument as ge.c_2}"
        26 -> "${(receiver as sh.c_2).b} onMethodCall() : Method: ${(argument as um.m_2).a}"
        27 -> "${(receiver as th.d_2).b} fetchMessages() : serialisedMessages: ${argument as JSONObject}"
        28 -> "${(receiver as th.d_2).b} onMethodCall() : Method: ${(argument as um.m_2).a}"
        else -> "${(receiver as m9.r_2).b} trackMessageClicked(): ${argument as nj.a_2}"
    }

    fun runAction() {
        when (switchIndex) {
            1 -> {
                // The verbose log is written before the non-null checks below, so it appears even
                // when they fail.
                if (androidx.fragment.app.f1_2.M(2)) {
                    Log.v("FragmentManager", "Animating to start")
                }
                val operation = receiver as androidx.fragment.app.p_2
                val controller = operation.f
                // Both must be non-null; either null throws NullPointerException here.
                operation.q!!
                controller!!
            }
            2 -> ((receiver as y4.a_2).d as a5.a_2).a(argument as j0.a_2)
            3 -> {
                // Logs before unregistering, so the message appears even if
                // unregisterNetworkCallback throws.
                f5.z_2.d().a(k5.o_2.a, "NetworkRequestConstraintController unregister callback")
                (receiver as k5.g_2).a.unregisterNetworkCallback(argument as k5.e_2)
            }
            4 -> {
                val tracker = (receiver as l5.c_2).a
                val listener = argument as l5.a_2
                // Removal and the empty check run under tracker.c's lock. d() runs only when this
                // removal empties the set, never when the listener was already absent.
                synchronized(tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
            }
            5 -> {
                val manager = receiver as g5.k0_2
                val database = manager.h
                val id = argument as UUID
                // The database work runs before g5.t_2.b receives the manager's g, h and j.
                database.m(d.s_2(26, manager, id))
                g5.t_2.b(manager.g, manager.h, manager.j)
            }
            else -> {
                // Index 6 and any higher index reaching here expect a String name as argument.
                val manager = receiver as g5.k0_2
                val database: WorkDatabase = manager.h
                val name = argument as String
                database.m(p5.a_2(database, name, manager, 1))
                g5.t_2.b(manager.g, manager.h, manager.j)
            }
        }
    }

    override fun invoke(): Any? {
        return when (switchIndex) {
            0 -> {
                val context = receiver as Context
                // A name of settings resolves to datastore/settings.preferences_pb under the
                // application context's files directory.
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
