/*
 * Reads the slot at an index and casts it to Item, without checking it against the list length.
 */
package ic.util.struct.arraylist

@Suppress("UNCHECKED_CAST")
fun <Item : Any> getFromArrayList(
	getArray : () -> Array<Item?>?,

	indexToGet : Int
) : Item =
	getArray()!![indexToGet] as Item
