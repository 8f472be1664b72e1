package model

/** What started an evaluation: a tracked event or the scheduled evaluation job. */
enum class TriggerPoint {
    EVENT_PERFORMED,
    SCHEDULED_JOB
}
