/*
 * Checks the key-indexed element chain built with plus and minus: lookup, toString in insertion
 * order, equality that ignores order, and removal by key.
 */
package app.context

import org.junit.Assert.*
import org.junit.Test

class ContextChainTest {
    private class Named(val name: String, override val key: Key = object : Key {}) : Element {
        override fun toString() = name
    }

    @Test
    fun plusGetMinusEqualsAndToString() {
        val a = Named("a")
        val b = Named("b")
        val c = Named("c")
        val abc = EmptyContext + a + b + c
        assertSame(a, abc[a.key])
        assertEquals("[a, b, c]", abc.toString())
        assertEquals(c + b + a, abc)
        assertNotEquals(a + b, abc)
        // Adding b2 under b's key drops b and appends b2 at the end.
        assertEquals("[a, c, b2]", (abc + Named("b2", b.key)).toString())
        assertEquals(a + b, abc.minus(c.key))
        assertSame(b, (a + b).minus(a.key))
        assertSame(abc, abc.minus(object : Key {}))
    }
}
