package results

import maps.MultiTypeHolder

/** A pending result: completion records the first value or failure and wakes its waiters. */
class ResultHolder(@JvmField val completion: MultiTypeHolder)
