/*
 * Holds a context as a chain of nodes, each with one element in inner and the rest of the context
 * in outer, ending in a context that is not a chain. Lookups start at this node's inner and move
 * outward, so an inner element hides an outer one with the same key. Removal rebuilds only the
 * nodes in front of the removed element.
 */
package app.context

import java.io.Serializable

class ContextChain(
    val inner: Element,
    val outer: Context,
) : Context, Serializable {

    /**
     * The outer part is folded first and inner last, so the innermost element is always the final
     * one passed to operation.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(outer.fold(initial, operation), inner)

    override fun get(key: Key): Element? {
        var cur: ContextChain = this

        // Iterates instead of recursing, so long chains don't deepen the stack; the loop ends at
        // the first match or by delegating to the final outer.
        while (true) {
            val e = cur.inner.get(key)
            if (e != null) return e

            val next = cur.outer
            if (next is ContextChain) cur = next else return next.get(key)
        }
    }

    override fun minus(key: Key): Context = removeElement(key)

    override fun plus(context: Context): Context = super.plus(context)

    // Number of elements in the chain; the last outer element counts as one.
    private fun size(): Int {
        // Starts at 2 for this node's inner plus the final outer, and each further chain node adds
        // one: three nested nodes give 4.
        var c = 2
        var node = outer
        while (node is ContextChain) {
            c++
            node = node.outer
        }
        return c
    }

    private fun contains(query: Element): Boolean = get(query.key) == query

    // True if every element of [other] is found in this chain.
    private fun containsAll(other: ContextChain): Boolean {
        var node: ContextChain = other
        while (true) {
            if (!contains(node.inner)) return false
            val next = node.outer
            if (next is ContextChain) node = next else return contains(next as Element)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other || other !is ContextChain) return this === other

        // Compares size and key lookups rather than position, so chains holding the same elements
        // in a different order are equal.
        return other.size() == size() && other.containsAll(this)
    }

    override fun hashCode(): Int = outer.hashCode() + inner.hashCode()

    private fun removeElement(key: Key): Context = inner.get(key)?.let {
        // The key matched inner, so dropping this node leaves exactly outer.
        return outer
    } ?: run {
        val newOuter = outer.minus(key)

        when {
            // The identity check means outer held no element with that key, so this chain is
            // returned without a new allocation.
            newOuter === outer -> this
            // When only inner remains, it is returned on its own instead of being wrapped around
            // an empty outer.
            newOuter === EmptyContext -> inner
            else -> ContextChain(inner, newOuter)
        }
    }

    override fun toString(): String =
        "[${fold("") { acc, e ->
            when {
                acc.isEmpty() -> e.toString()
                else -> "$acc, $e"
            }
        }}]"
}
