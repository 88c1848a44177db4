/*
 * Marker for element keys; lookups compare keys with equals.
 */
package app.context

interface Key
