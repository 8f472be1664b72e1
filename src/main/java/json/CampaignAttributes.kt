/*
 * Gives the kotlinx JSON object type the name used for campaign attributes.
 */
package json

typealias CampaignAttributes = kotlinx.serialization.json.JsonObject
