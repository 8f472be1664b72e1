/*
 * Four fixed outcomes; ordinals follow declaration order, SUCCESS being 0.
 */
package model

enum class EvaluationResult {
    SUCCESS,
    CAMPAIGN_EXPIRED,
    SECONDARY_PATH_EXPIRED,
    PATH_NOT_COMPLETED
}
