package mediacommon

import android.util.SparseBooleanArray

/** A fixed set of int flags, taken from the keys that were marked. */
class KeyFlags(@JvmField val flags: SparseBooleanArray)
