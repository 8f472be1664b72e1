package k4

/** A source whose f, F and z give its values. */
interface b_2 {
    fun f(): Any?
    fun F(): Any?
    fun z(): Any?
}
