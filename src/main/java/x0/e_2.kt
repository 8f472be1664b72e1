package x0

/** A preferences key of name a. */
class e_2(@JvmField val a: String)
