package k4

/** A source whose O and n give its values. */
interface i_2 {
    fun O(): Any?
    fun n(): Any?
}
