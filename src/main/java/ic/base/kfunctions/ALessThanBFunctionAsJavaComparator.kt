/*
 * Turns a less-than predicate into a Comparator, where items that are not less either way compare
 * equal.
 */
package ic.base.kfunctions

import java.util.Comparator

val <Item>
((Item, Item) -> Boolean).asJavaComparator get() = Comparator<Item> {
	a, b -> if (invoke(a, b)) -1 else if (invoke(b, a)) 1 else 0
}
