/*
 * Groups the items by getKey into a hash map of per-key lists, keeping the iteration order inside
 * each list.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.gettersetter.gettersetter1.ext.createIfNull
import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList
import ic.struct.map.countable.CountableMap

infix fun <Item, Key> Iterable<Item>.copyGroupIntoCountableMap (
		getKey: (Item) -> Key
) : CountableMap<Key, List<Item>> {

	val map = ic.struct.map.editable.hash.HashMap<Key, EditableList<Item>>()

	forEach(this) { item ->

		val key = getKey(item)

		map.createIfNull(key) { ArrayEditableList<Item>() }.add(item)

	}

	// The unchecked cast returns the same map rather than a copy, and each value is still its
	// editable list.
	@Suppress("UNCHECKED_CAST")
	return map as CountableMap<Key, List<Item>>

}
