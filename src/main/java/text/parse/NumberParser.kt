package text.parse

/** A parser of one span of digits; describe names what its consumers expect, in input order. */
class NumberParser(@JvmField val consumers: TokenList) {
    fun describe(): String = consumers.entries.joinToString(", ") { (it as DefaultDataCenterHolder).descriptor }
}
