package base

/** Reads text from offset: 0 for a match, 1 for none, any other value when it can't tell. */
interface SequenceMatcher {
    fun match(sequence: CharSequence, offset: Int): Int
}
