/*
 * Holds the attribution details of a visit (source, medium, campaign name and id, source URL,
 * content, term and free-form extras) as a serializable value. Every field defaults to null or an
 * empty map, and the multi-word fields are serialized under the snake_case names given by
 * @SerialName.
 */
package analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.analytics.TrafficSource")
internal data class TrafficSource(
    @JvmField val source: String? = null,
    val medium: String? = null,
    @SerialName("campaign_name")
    val campaignName: String? = null,
    @SerialName("campaign_id")
    val campaignId: String? = null,
    @SerialName("source_url")
    val sourceUrl: String? = null,
    val content: String? = null,
    val term: String? = null,
    val extras: Map<String, String> = emptyMap()
){

    // sourceUrl takes no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An exact class comparison rejects null and every other type, so the cast below cannot
        // throw.
        if (TrafficSource::class.java != other?.javaClass) {
            return false
        }
        other as TrafficSource
        if (source != other.source) {
            return false
        }
        if (medium != other.medium) {
            return false
        }
        if (campaignName != other.campaignName) {
            return false
        }
        if (campaignId != other.campaignId) {
            return false
        }
        if (content != other.content) {
            return false
        }
        if (term != other.term) {
            return false
        }
        if (extras != other.extras) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A constant result keeps equal instances with equal hashes whichever fields equals
        // compares, including the ignored sourceUrl.
        return 0
    }

    override fun toString(): String {
        // sourceUrl is printed here even though equals ignores it, so two equal instances can
        // print differently.
        return "TrafficSource(campaignId=$campaignId, source=$source, medium=$medium, campaignName=$campaignName" +
                ", sourceUrl=$sourceUrl, content=$content, term=$term, extras=$extras)"
    }
}
