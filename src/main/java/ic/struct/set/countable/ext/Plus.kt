/*
 * Union operator that copies both sets into a Java HashSet, so shared items appear once, then
 * wraps it as a CountableSet.
 */
package ic.struct.set.countable.ext

import ic.interfaces.iterable.ext.forEach
import ic.struct.set.countable.CountableSet

operator fun <Item> CountableSet<Item>.plus (otherCountableSet: CountableSet<Item>): CountableSet<Item> {
	val container = java.util.HashSet<Item>()
	this.forEach { container.add(it) }
	otherCountableSet.forEach { container.add(it) }
	return CountableSet.FromJavaSet(container)
}
