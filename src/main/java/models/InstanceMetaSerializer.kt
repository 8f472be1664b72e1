/*
 * Delegates all encoding and decoding to DefaultDataCenterHolder's generated serializer.
 */
package models

import kotlinx.serialization.KSerializer

object InstanceMetaSerializer : KSerializer<DefaultDataCenterHolder> by DefaultDataCenterHolder.serializer()
