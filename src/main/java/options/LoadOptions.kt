package options

/** Options of one resource load. */
class LoadOptions
