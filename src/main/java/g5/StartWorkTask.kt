package g5

/** A request to start one work spec on the processor. */
class StartWorkTask(@JvmField val processor: WorkProcessor)
