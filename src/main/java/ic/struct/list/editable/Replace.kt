/*
 * Replaces every matching item with replacer's result, walking indices up to the length read
 * before the loop.
 */
package ic.struct.list.editable

inline fun <reified Item> EditableList<Item>.replace(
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
			}
		}
	}
}
