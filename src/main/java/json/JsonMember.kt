/*
 * Gives the kotlinx JSON element type the name used for any member.
 */
package json

typealias JsonMember = kotlinx.serialization.json.JsonElement
