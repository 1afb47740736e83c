/*
 * Replaces only the first matching item and returns; with no match the list is left unchanged and
 * nothing is thrown.
 */
package ic.struct.list.editable

inline fun <reified Item> EditableList<Item>.replaceOne(
	predicate: (Item) -> Boolean,
	replacer: (Item) -> Item,
) {
	val length = length
	if (length > 0) {
		for (index in 0 until length) {
			val oldItem = get(index)
			if (predicate(oldItem)) {
				val newItem = replacer(oldItem)
				set(index, newItem)
				return
			}
		}
	}
}
