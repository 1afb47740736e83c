/*
 * Returns a hash-backed copy of the receiver without the given item; if the item is absent, the
 * copy matches the receiver.
 */
package ic.struct.set.countable.ext

import ic.interfaces.iterable.ext.forEach
import ic.struct.set.countable.CountableSet
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

fun <Item> CountableSet<Item>.copyRemoveIfExists (item: Item): CountableSet<Item>  {
	val mutableSet: EditableSet<Item> = HashSet()
	this.forEach { mutableSet.add(it) }
	mutableSet.removeIfExists(item)
	return mutableSet
}
