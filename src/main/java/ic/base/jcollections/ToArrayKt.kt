/*
 * Copies the items, nulls included, into a new array of the reified item type.
 */
package ic.base.jcollections

inline fun <reified Item> Collection <Item?>.toArray (): Array<Item?> = toTypedArray()

inline fun <reified Item> Iterable <Item?>.toArray (): Array<Item?> = toList().toJavaList().toTypedArray()
