/*
 * Converts any value to a kotlinx JsonElement through j_2.toElement.
 */
package core.serial

import kotlinx.serialization.json.JsonElement

internal fun toJsonElement(value: Any?): JsonElement = kotlin.jvm.internal.j_2.toElement(value)
