package j0

/** A value handed to an [a5.a_2] consumer. */
class a_2
