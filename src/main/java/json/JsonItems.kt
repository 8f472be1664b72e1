/*
 * Gives the kotlinx JSON array type the name used for item lists.
 */
package json

typealias JsonItems = kotlinx.serialization.json.JsonArray
