/*
 * Builds a hash-backed copy of the receiver with one item toggled: removed if present, added if
 * absent; the receiver is not modified.
 */
package ic.struct.set.countable.ext

import ic.interfaces.iterable.ext.forEach
import ic.struct.set.countable.CountableSet
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

fun <Item> CountableSet<Item>.copyFlip (item: Item): CountableSet<Item>  {
	val mutableSet: EditableSet<Item> = HashSet()
	this.forEach { mutableSet.add(it) }
	// Membership is tested on the receiver rather than the copy, though both hold the same items
	// here.
	if (this.contains(item)) {
		mutableSet.removeIfExists(item)
	} else {
		mutableSet.addIfNotExists(item)
	}
	return mutableSet
}
