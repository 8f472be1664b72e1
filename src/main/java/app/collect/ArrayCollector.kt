package app.collect

import kotlin.coroutines.CoroutineContext as Entry
import kotlin.coroutines.CoroutineContext.Element
import kotlin.jvm.internal.Ref

/**
 * Stores every element it receives into [elements] at the position held by [cursor],
 * advancing the cursor after each write.
 */
class ArrayCollector(@JvmField val elements: Array<Entry?>, @JvmField val cursor: Ref.IntRef) : (Unit, Element) -> Unit {

    override fun invoke(unit: Unit, element: Element) {
        // Writes at the current cursor and then advances it; writing past the array's end throws.
        elements[cursor.element++] = element
    }
}
