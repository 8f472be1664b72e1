package model

/** Whether a path node wants its event to happen or to stay absent. */
enum class EventType {
    HAS_EXECUTED,
    HAS_NOT_EXECUTED
}
