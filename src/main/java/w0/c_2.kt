package w0

/** A preferences data store of name a. */
class c_2(@JvmField val a: String)
