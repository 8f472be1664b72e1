package a5

/** A consumer of [j0.a_2] values. */
fun interface a_2 {
    fun a(value: j0.a_2)
}
