package app.holder

/** A slot that a parser fills; kind tells what it holds. */
class ValueBox(val kind: Int) {
    var value: Any? = null
}
