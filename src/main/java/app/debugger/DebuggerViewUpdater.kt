/*
 * Updates the debugger activity's views from one untyped value whose meaning switchIndex picks.
 * Index 0 takes a DebuggerState and sets which sections and buttons show, indices 1 and 2 set an
 * ID text, and any other index takes a DebuggerLogConfig and fills the log level and time fields.
 * invoke casts the value per index, so each index must be paired with its type or the cast fails.
 */
package app.debugger

import com.moengage.sdk.debugger.MoEDebuggerActivity
import com.vperfumes.R
import kotlin.jvm.internal.Lambda

class DebuggerViewUpdater(
    @JvmField val activity: MoEDebuggerActivity,
    @JvmField val switchIndex: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Index 1 writes the value to deviceIdView even when it is null; any other index writes to
     * uniqueIdView with the NA string in place of null, so index 2 with null shows NA.
     */
    fun updateTextView(value: String?) {
        when (switchIndex) {
            1 -> activity.deviceIdView.text = value
            else -> activity.uniqueIdView.text =
                value ?: activity.resources.getString(R.string.moe_debugger_na_text)
        }
    }

    override fun invoke(param: Any?) {
        when (switchIndex) {
            0 -> {
                val state = (param as status.DebuggerState?)!!
                // Ordinals 0 and 3 each give 0 to one of the progress bar, error message and info
                // section and 8 to the other two; any other ordinal gives 0 to the info section
                // and lets ENABLED decide the start, stop and extend views.
                when (state.ordinal) {
                    0 -> {
                        activity.progressBarView.visibility = 0
                        activity.errorMessageView.visibility = 8
                        activity.infoSectionView.visibility = 8
                    }

                    3 -> {
                        activity.progressBarView.visibility = 8
                        activity.errorMessageView.visibility = 0
                        activity.infoSectionView.visibility = 8
                    }

                    else -> {
                        activity.progressBarView.visibility = 8
                        activity.errorMessageView.visibility = 8
                        activity.infoSectionView.visibility = 0
                        if (state == status.DebuggerState.ENABLED) {
                            activity.startDebuggerView.visibility = 8
                            activity.stopDebuggerView.visibility = 0
                            activity.extendDebuggerTimeView.visibility = 0
                        } else {
                            activity.startDebuggerView.visibility = 0
                            activity.stopDebuggerView.visibility = 8
                            activity.extendDebuggerTimeView.visibility = 8
                        }
                    }
                }
            }

            1 -> updateTextView(param as String?)

            2 -> updateTextView(param as String?)

            else -> {
                // Every index other than 0, 1 and 2, negative ones included, lands here, and a
                // null value fails this cast before any view changes.
                val config = param as app.messaging.DebuggerLogConfig
                if (config.isLoggingEnabled) {
                    activity.logLevelView.text = vf.h_2.b[config.logLevel]
                    // expiryTime is the end time in milliseconds. 120 * 60 * 1000 = 7,200,000, so an
                    // end of 10,000,000 gives a start of 2,800,000.
                    val timeLeft = config.expiryTime
                    // the start time lies two hours before the end time
                    activity.startTimeView.text = com.bumptech.glide.d_2.M(timeLeft - 120 * 60 * 1000)
                    activity.endTimeView.text = com.bumptech.glide.d_2.M(timeLeft)
                } else {
                    // Without an enabled config, the level is the one the instance logs under
                    // and both times show the NA text.
                    activity.logLevelView.text =
                        vf.h_2.b[activity.sdkInstance.initConfig.logConfig.level]
                    activity.startTimeView.text =
                        activity.resources.getString(R.string.moe_debugger_na_text)
                    activity.endTimeView.text =
                        activity.resources.getString(R.string.moe_debugger_na_text)
                }
            }
        }
    }
}
