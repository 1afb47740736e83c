/*
 * Copies every item into a new ic HashSet through its add method.
 */
package ic.base.jcollections

import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

fun <Item> Iterable<Item>.toEditableSet (): EditableSet <Item> {
	return HashSet <Item>().apply { forEach { item -> add(item) } }
}
