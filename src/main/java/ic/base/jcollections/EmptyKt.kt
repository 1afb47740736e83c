/*
 * Empties a mutable collection by calling its clear method.
 */
package ic.base.jcollections

inline fun <Item> MutableCollection <Item>.empty () {
    clear()
}
