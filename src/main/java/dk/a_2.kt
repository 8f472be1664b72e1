package dk

/** A push permission event. */
class a_2 : bk.a_2()

/** A push event. */
class c_2 : bk.a_2()

/** A push token event. */
class d_2 : bk.a_2()
