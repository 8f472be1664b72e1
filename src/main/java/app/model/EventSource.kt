package app.model

/** Options that describe one shape on the map. */
interface EventSource
