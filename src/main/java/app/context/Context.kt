/*
 * A keyed, immutable set of elements: fold walks them, get finds one by key, minus drops one.
 */
package app.context

interface Context {
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    operator fun get(key: Key): Element?

    fun minus(key: Key): Context

    // Elements of [context] replace those of this context under the same key; the newest is inner.
    operator fun plus(context: Context): Context =
        if (context === EmptyContext) this else context.fold(this) { acc, element ->
            val removed = acc.minus(element.key)
            // Example: {A1, B} plus {A2}: minus on A leaves B, so the result chains A2 in front of
            // B and only the newer A survives.
            if (removed === EmptyContext) element else ContextChain(element, removed)
        }
}
