/*
 * Copies the items into a new mutable list and returns it typed as a read-only List.
 */
package ic.base.jcollections

fun <Item> Iterable <Item>.toJavaList (): List <Item> = toMutableList()
