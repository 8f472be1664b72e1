package z4

/** A value that the identity function hands back unchanged. */
interface n_2
