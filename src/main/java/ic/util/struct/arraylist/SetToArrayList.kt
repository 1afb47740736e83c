/*
 * Overwrites one slot of the backing array, leaving the length unchanged.
 */
package ic.util.struct.arraylist

@Suppress("UNCHECKED_CAST")
fun <Item : Any?> setToArrayList(
	getArray : () -> Array<Any?>?,

	indexToSet : Int,
	itemToSet : Item
) {
	(getArray() as Array<Item>)[indexToSet] = itemToSet
}
