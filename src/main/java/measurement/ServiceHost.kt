package measurement

import android.content.Context

import androidx.datastore.preferences.protobuf.g_2

import com.google.android.gms.common.util.Clock

/** What a measurement component reaches through its host: context, settings, clock, log and worker. */
interface ServiceHost {
    fun getContext(): Context

    fun getSettings(): g_2

    fun getClock(): Clock

    fun getLog(): LogSink

    fun getWorker(): Worker
}
