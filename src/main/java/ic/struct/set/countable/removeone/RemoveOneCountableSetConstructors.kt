/*
 * Creates a RemoveOneCountableSet over the given source that hides itemToRemove without copying
 * the source.
 */
package ic.struct.set.countable.removeone

import ic.struct.set.countable.CountableSet

fun <Item: Any> RemoveOneCountableSet (
	sourceCountableSet: CountableSet<Item>,
	itemToRemove: Item
): RemoveOneCountableSet<Item> = object : RemoveOneCountableSet<Item>() {
	override val sourceCountableSet get() = sourceCountableSet
	override val itemToRemove get() = itemToRemove
}
