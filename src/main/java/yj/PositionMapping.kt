package yj

import nudges.NudgePosition

/**
 * The nudge positions that the Flutter side names.
 */
object PositionMapping {
    @JvmField
    val positionMap: Map<String, NudgePosition> = mapOf(
        "top" to NudgePosition.TOP,
        "bottom" to NudgePosition.BOTTOM,
        "bottomLeft" to NudgePosition.BOTTOM_LEFT,
        "bottomRight" to NudgePosition.BOTTOM_RIGHT,
        "any" to NudgePosition.ANY
    )
}
