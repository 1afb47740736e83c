/*
 * Builds the countable set by copying the items into a new editable set.
 */
package ic.base.jcollections

import ic.struct.set.countable.CountableSet

inline fun <Item> Iterable <Item>.toCountableSet (): CountableSet <Item> {
	return toEditableSet()
}
