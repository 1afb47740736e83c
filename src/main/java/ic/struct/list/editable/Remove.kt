/*
 * Removes every matching item, advancing the index only past kept items.
 */
package ic.struct.list.editable

inline fun <reified Item> EditableList<Item>.removeAll (predicate: (Item) -> Boolean) {
	var index = 0
	while (index < length) {
		if (predicate(get(index))) {
			remove(index)
		} else {
			++index
		}
	}
}
