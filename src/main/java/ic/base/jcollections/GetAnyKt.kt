/*
 * Returns the first item, and throws NoSuchElementException if the iterable is empty.
 */
package ic.base.jcollections

inline fun <Item> Iterable <Item>.getAny (): Item = first()
