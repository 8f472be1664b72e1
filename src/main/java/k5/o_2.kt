package k5

/** The log tag of the network request constraint. */
object o_2 {
    @JvmField val a = "NetworkRequestConstraintController"
}
