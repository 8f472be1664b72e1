package uj

/** A cards event that the cards plugin emits. */
open class b_2

/** A card sync event. */
class c_2 : b_2()
