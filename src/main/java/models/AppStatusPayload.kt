package models

import account.AppStatus

/**
 * An app-status payload: install or update, for one instance.
 */
data class AppStatusPayload(@JvmField val instanceMeta: DefaultDataCenterHolder, @JvmField val appStatus: AppStatus)
