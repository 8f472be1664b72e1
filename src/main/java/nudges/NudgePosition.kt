package nudges

/**
 * Where on the screen a nudge in-app is placed; ANY lets the campaign's own position decide.
 */
enum class NudgePosition { TOP, BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, ANY }
