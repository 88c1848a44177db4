/*
 * A single element is a context that holds only itself, found or removed by an equal key.
 */
package app.context

interface Element : Context {
    val key: Key

    override fun get(key: Key): Element? = if (this.key == key) this else null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

    override fun minus(key: Key): Context = if (this.key == key) EmptyContext else this
}
