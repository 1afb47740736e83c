package ic.struct.set.editable

import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.Collection
import ic.struct.set.editable.hash.HashSet

/**
 * Copies the items into a new set; repeated items are stored once.
 */
fun <Item> EditableSet (items: Collection<Item>): EditableSet<Item> =
	HashSet<Item>().also { set -> items.forEach { set.addIfNotExists(it) } }
