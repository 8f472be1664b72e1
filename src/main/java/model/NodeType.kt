package model

/** Whether a path node waits for the campaign's first event or for a later one. */
enum class NodeType {
    PRIMARY,
    SECONDARY
}
