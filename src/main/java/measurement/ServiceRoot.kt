package measurement

/** The measurement service's root: it owns the worker that runs the service's tasks. */
class ServiceRoot(@JvmField val worker: Worker)
