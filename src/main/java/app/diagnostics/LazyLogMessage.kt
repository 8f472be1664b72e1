/*
 * Builds log text lazily. Each instance holds a numeric kind, an owner and a payload, and the
 * string is assembled only when invoke() is called, so the casts and formatting run only if the
 * message is actually produced. The kind picks a template, and most templates cast the owner to
 * the type that kind expects and read its tag. A kind paired with an owner or payload of another
 * type throws a cast exception at invoke time, not when the instance is created.
 */
package app.diagnostics

import app.config2.Attribute
import functions.MessageSupplier
import engage.observers.AppStateObserver
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import de.CardController as DelayedCampaign
import network.Authority
import inapp.ConfigurationChangeHandler
import inapp.data.CampaignRepository as LogConfig
import app.cards.MarshallingHelper
import f2.TimeSlot
import encryption.EncryptionVersion
import core.notify.DispatchData
import userstate.SessionData
import userstate.UserStateNotifier as SessionNotifier
import kotlin.jvm.internal.Ref
import environment.CleanupTracker
import inapp.payload.CampaignPayload
import app.sync.util.CampaignMapper
import dortatec.DeviceStorage
import org.json.JSONObject
import crash.StorageHelper
import rg.AuthorityHolder
import vh.GeofenceManager
import vh.InAppLogger
import analytics.UserSession
import storage.EncryptionMigrator
import app.tasks3.NetworkAuthorizationConfigCompanion
import yg.DatabaseUpgrader
import java.util.Arrays

class LazyLogMessage(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?
) : MessageSupplier {

    /**
     * Kinds 0 to 28 have their own templates; any other kind, negative ones included, falls to the
     * last branch, which expects a DelayedCampaign owner.
     */
    override fun invoke(): String = when (kind) {
        0 -> "${(owner as StateNotifier).tag} notifyObservers() : Notifying observers - ${payload as DispatchData?}"
        1 -> "${(owner as SessionNotifier).tag} notifyObservers() : Notifying observers - ${payload as SessionData?}"
        2 -> "${(owner as SessionNotifier).tag} onSessionChanged() : session - ${payload as UserSession?}"
        3 -> "${(owner as SessionNotifier).tag} onUserUniqueIdSet() : ${payload as String?}"
        4 -> "${(owner as SessionNotifier).tag} onUserIdentitySet() : ${payload as Map<*, *>?}"
        5 -> "${(owner as CleanupTracker).tag} loadConfig() : Stored Config: ${payload as String?}"
        // The payload cast is non-nullable, so a null payload throws; toString(4) pretty-prints
        // the JSON over several lines with four-space indentation.
        6 -> (owner as CleanupTracker).let { it -> "${it.tag} loadConfig() : Stored Config: ${(payload as JSONObject).toString(4)}" }
        7 -> "${(owner as DeviceStorage).tag} syncReports() : Syncing reports: requestId: ${payload as String?}"
        8 -> "${(owner as StorageHelper).tag} addOrUpdateDeviceAttribute() : ${payload as TimeSlot?}"
        9 -> "${(owner as StorageHelper).tag} addOrUpdateAttribute() : Attribute: ${payload as Attribute?}"
        10 -> "${(owner as AuthorityHolder).tag} markAuthorityBlocked(): ${payload as String?}"
        // Treats the ObjectRef's element as a list and prints the url of its first Authority, so
        // an empty list throws IndexOutOfBoundsException.
        11 -> "${(owner as AuthorityHolder).tag} getNonBlockedAuthority(): ${(payload as Ref.ObjectRef<*>).element.let { (it as List<*>)[0] }.let { (it as Authority).url }}"
        12 -> "${(owner as AuthorityHolder).tag} updateAuthorityFromServer(): new authorities ${payload as List<*>?}"
        13 -> "${(owner as MarshallingHelper).tag} onStorageEncryptionDisabled() : Storage Encryption is disabled, will clear the shared pref: ${payload as EncryptionVersion?}"
        14 -> "${(owner as CampaignMapper).logTag as String?} createBaseFolderIfRequired() : Creating base folder ${payload as String?}"
        15 -> "${(owner as EncryptionMigrator).logTag} getCurrentSharedPreference(): currentState = ${payload as EncryptionVersion?}"
        // Reads the IntRef when the message is formatted, not when it was created; a ref set to 12
        // by then prints "upgrading to 12".
        16 -> "${(owner as DatabaseUpgrader).logTag} onUpgrade() : upgrading to ${(payload as Ref.IntRef).element}"
        17 -> "${(owner as DatabaseUpgrader).logTag} copyUniqueIdToPreference() : ${payload as String?}"
        // Arrays.toString gives bracketed, comma-separated entries such as [a, b], or the text
        // null for a null array.
        18 -> "${(owner as NetworkAuthorizationConfigCompanion).tag} verifyClassOnPath() : One of the ${Arrays.toString(payload as Array<String>?)} not found."
        // Here the owner is itself the prefix string, and the JSON starts on a new line.
        19 -> "${owner as String?} \n ${(payload as JSONObject).toString(4)}"
        20 -> "${(owner as InAppLogger).tag} onGeofenceHit() : Processing fence: ${payload as Geofence?}"
        21 -> "${(owner as InAppLogger).tag} fetchAndUpdateFences() : Campaigns: ${payload as List<*>?}"
        22 -> "${(owner as InAppLogger).tag} setGeofence() : Fences could not be set, message: ${(payload as Exception).message}"
        // The owner is cast only to check its type; the prefix is fixed text, and
        // GeofenceStatusCodes turns the event's error code into readable text.
        23 -> (owner as GeofenceManager).let { _ -> "Geofence_5.0.1_GeofenceManager onGeofenceHit() : Received geofence transition intent with error: ${GeofenceStatusCodes.getStatusCodeString((payload as GeofencingEvent).errorCode)}" }
        24 -> "${(owner as AppStateObserver).tag} onStateChange() : ${payload as DispatchData?}"
        // Also ignores any owner tag; the payload must be non-null, and a null inAppType prints as
        // null.
        25 -> (owner as ConfigurationChangeHandler).let { _ -> (payload as CampaignPayload).let { it -> "InApp_9.1.1_ConfigurationChangeHandler saveLastInAppShownData() : Saving last in-app shown data: ${it.campaignId} ${it.inAppType?.name}" } }
        26 -> "${(owner as LogConfig).tag} writeStatsToStorage() : Recorded Stats: ${payload as JSONObject?}"
        27 -> "${(owner as DelayedCampaign).tag} getAllEligibleCampaignsFromList() : Eligible campaign: ${payload as List<*>?}"
        28 -> "${(owner as DelayedCampaign).tag} getEligibleCampaignFromList() : Eligible campaign: ${(payload as Ref.ObjectRef<*>).element}"
        else -> "${(owner as DelayedCampaign).tag} canShowInAppOnActivity() : InApp blocked on screen: ${payload as String?}"
    }
}
