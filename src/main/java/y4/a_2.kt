package y4

/** A holder whose d is the consumer (an [a5.a_2]) that takes the value handed to it. */
class a_2(@JvmField val d: Any?)
