/*
 * Delegates to UserIdentityPayload's serializer, so the accountMeta key fills instanceMeta.
 */
package models

import kotlinx.serialization.KSerializer

object PayloadSerializer : KSerializer<UserIdentityPayload> by UserIdentityPayload.serializer()
