package ck

/** An in-app action event: a is the action type, b the campaign data. */
class a_2(@JvmField val a: Any?, @JvmField val b: Any?) : bk.a_2()

/** An in-app lifecycle event. */
class b_2 : bk.a_2()

/** An in-app self-handled event; c is the self-handled campaign data. */
class c_2(@JvmField val c: Any?) : bk.a_2()
