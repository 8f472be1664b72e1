package loader

/** Opens the data that a mapped loader hands on. */
interface LoaderSource
