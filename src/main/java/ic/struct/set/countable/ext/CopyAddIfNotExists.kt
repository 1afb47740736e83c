/*
 * Returns a new hash-backed set holding every item of the receiver plus the given item, leaving
 * the receiver unchanged.
 */
package ic.struct.set.countable.ext

import ic.interfaces.iterable.ext.forEach
import ic.struct.set.countable.CountableSet
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

fun <Item> CountableSet<Item>.copyAddIfNotExists (item: Item): CountableSet<Item>  {
	val mutableSet: EditableSet<Item> = HashSet()
	this.forEach { mutableSet.add(it) }
	mutableSet.addIfNotExists(item)
	return mutableSet
}
