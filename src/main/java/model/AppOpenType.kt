package model

import kotlinx.serialization.Serializable

/**
 * Whether the app is opened for the first time on this install or again.
 */
@Serializable
enum class AppOpenType { NEW, RETURNING }
