/*
 * Holds the generated TrafficSource serializer in one static field so callers can reuse it.
 */
package analytics

import kotlinx.serialization.KSerializer

internal object TrafficSourceSerializer {
    @JvmField
    val instance: KSerializer<TrafficSource> = TrafficSource.serializer()
}
