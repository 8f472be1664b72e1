/*
 * Turns a numeric id into a log message for the authorization handler, prefixing each text with
 * the handler's logTag. Id 16 also logs a failure and may schedule a delayed retry, reading and
 * changing the handler's executor and retryCount. Messages are built only when invoke runs.
 */
package app.auth

import sdk.SdkUtils
import core.tasks.InAppUtils
import functions.MessageSupplier
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import util.threads.NamedThreadFactory

// Supplies the handler's log messages by id; id 16 runs the scheduling of the device authorization retry.
internal class AuthorizationMessage(
    private val handler: AuthorizationHandler,
    private val id: Int,
) : MessageSupplier {

    /**
     * Any id outside 0 to 23 falls to the else branch and gets the generic scheduling prefix.
     */
    override fun invoke(): Any = when (id) {

        0 -> "${handler.logTag} resetAuthorizationState(): Authorization is not enabled"

        1 -> "${handler.logTag} resetAuthorizationState(): Removing the cached token"

        2 -> "${handler.logTag} resetAuthorizationState(): "

        3 -> "${handler.logTag} onSdkStateChanged(): checks failed, cannot process further"

        4 -> "${handler.logTag} onSdkStateChanged(): Will validate device if needed"

        5 -> "${handler.logTag} initialiseListeners(): Authorization is not enabled"

        6 -> "${handler.logTag} getToken(): Authorization is not enabled"

        7 -> "${handler.logTag} validateDevice(): Authorization is not enabled"

        8 -> "${handler.logTag} validateDevice(): "

        9 -> "${handler.logTag} authorizeDeviceIfRequired(): Authorization is not enabled"

        10 -> "${handler.logTag} authorizeDeviceIfRequired(): Will try to authorize device "

        11 -> "${handler.logTag} authorizeDeviceIfRequired(): device authorization not required "

        12 -> "${handler.logTag} validateDevice(): Will try to validate device "

        13 -> "${handler.logTag} validateDevice(): Device Validated "

        14 -> "${handler.logTag} validateDevice(): Device Validation Failed "

        15 -> "${handler.logTag} authorizeDevice() : Will try to authorize device "

        // This branch does work and yields Unit instead of a string, and it runs again each time
        // the supplier is invoked.
        16 -> {
            handler.sdkInstance.logger.log(4) {
                "${handler.logTag} authorizeDevice(): Failed "
            }
            with(handler) {
                try {
                    // Retries stop once five have been scheduled or when the app is not in the
                    // foreground; with retryCount at 4 a retry is scheduled and the count becomes
                    // 5, so the next call only logs.
                    if (SdkUtils.isForeground && retryCount < 5) {
                        sdkInstance.logger.log(4) {
                            "${handler.logTag} trySchedulingDeviceAuthorization(): Scheduling Token Fetch "
                        }
                        // A missing or shut-down executor is replaced by a new one-thread
                        // scheduled pool whose thread name carries the instance id.
                        if (executor == null || executor?.isShutdown == true) {
                            InAppUtils.buildTag("Core-Device-Authorization", sdkInstance.instanceId).let {
                                executor = Executors.newScheduledThreadPool(
                                    1,
                                    NamedThreadFactory(it),
                                )
                            }
                        }
                        // The AuthTask runs once, 60 seconds from now, on that single thread.
                        executor?.schedule(AuthTask(handler, 2), 60, TimeUnit.SECONDS)
                        // The count rises only after schedule returns, so a throwing schedule does
                        // not use up a retry.
                        retryCount += 1
                    } else {
                        sdkInstance.logger.log(4) {
                            "${handler.logTag} trySchedulingDeviceAuthorization(): scheduling not required  "
                        }
                        sdkInstance.logger.log {
                            "${handler.logTag} trySchedulingDeviceAuthorization(): Retry Count: $retryCount"
                        }
                    }
                } catch (e: Throwable) {
                    // Any Throwable from this block is logged at level 1 and swallowed, so the
                    // branch still completes.
                    sdkInstance.logger.log(1, e) {
                        "${handler.logTag} trySchedulingDeviceAuthorization(): "
                    }
                }
            }
            Unit
        }

        17 -> "${handler.logTag} authorizeDevice() : "

        18 -> "${handler.logTag} onAppBackground() : "

        19 -> "${handler.logTag} authorizeDevice(): Failed "

        20 -> "${handler.logTag} authorizeDevice(): Success "

        21 -> "${handler.logTag} trySchedulingDeviceAuthorization(): scheduling not required  "

        // retryCount is read at invoke time, so the text shows the current count.
        22 -> "${handler.logTag} trySchedulingDeviceAuthorization(): Retry Count: ${handler.retryCount}"

        23 -> "${handler.logTag} trySchedulingDeviceAuthorization(): Scheduling Token Fetch "

        else -> "${handler.logTag} trySchedulingDeviceAuthorization(): "
    }
}
