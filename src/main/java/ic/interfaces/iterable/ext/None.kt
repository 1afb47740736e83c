package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable

/**
 * True when no item matches; an empty iterable gives true.
 */
fun <Item> Iterable<Item>.none(predicate: (Item) -> Boolean) = toJavaList().none(predicate)
