/*
 * The context with no elements: folds return the initial value, lookups find nothing, and plus
 * just returns the other context.
 */
package app.context

import java.io.Serializable

object EmptyContext : Context, Serializable {
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

    override fun get(key: Key): Element? = null

    override fun minus(key: Key): Context = this

    override fun plus(context: Context): Context = context

    override fun toString(): String = "EmptyContext"
}
