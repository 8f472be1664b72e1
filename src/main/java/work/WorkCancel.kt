@file:JvmName("WorkCancel")

package work

import android.content.Context
import androidx.work.WorkManager

/** Cancels the scheduled work carrying this tag. */
fun cancelWork(context: Context, tag: String) {
    WorkManager.getInstance(context).cancelAllWorkByTag(tag)
}
