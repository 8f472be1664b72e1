/*
 * Builds a tracking log line about date, general or location attributes. The line starts with the
 * recorder's tag, which is read each time invoke runs.
 */
package bridge

import app.tasks3.EventRecorder
import functions.MessageSupplier

class AttributeTrackingLog(private val context: EventRecorder, private val kind: Int) : MessageSupplier {
    override fun invoke(): Any {
        // Kinds 0, 2 and 4 say there is nothing to track. Kinds 1, 3 and any other value,
        // negatives included, give only the method prefix ending in ': '.
        return when (kind) {
            0 -> "${context.tag} appendDateAttributes() : No date attributes to track."
            1 -> "${context.tag} appendDateAttributes() : "
            2 -> "${context.tag} appendGeneralAttributes() : No general attributes to track."
            3 -> "${context.tag} appendGeneralAttributes() : "
            4 -> "${context.tag} appendLocationAttributes() : No location attributes to track."
            else -> "${context.tag} appendLocationAttributes() : "
        }
    }
}
