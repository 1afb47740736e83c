/*
 * Inserts into an array-backed list whose storage and length are reached only through callbacks.
 * It allocates 16 slots at first, doubles the capacity when the array is full, and shifts the tail
 * one slot right.
 */
package ic.util.struct.arraylist

fun <Item : Any> insertToArrayList(
	getArray : () -> Array<Any?>?,
	setArray : (Array<Any?>) -> Unit,

	getLength : () -> Int,
	setLength : (Int) -> Unit,

	indexToInsert : Int,
	itemToInsert : Item
) {

	val oldNullableArray = getArray()
	val oldLength = getLength()

	val newArray: Array<Any?> =
		if (oldNullableArray == null) {
			arrayOfNulls<Any?>(16).also(setArray)
		} else {
			if (oldNullableArray.size > oldLength) oldNullableArray
			else {
				arrayOfNulls<Any?>(
					size = oldNullableArray.size * 2
				).also { newArray ->
					setArray(newArray)
					// When growing, only the prefix is copied here. For example, with size 4,
					// length 4 and insert at 1, index 0 is copied, and the loop below moves slots
					// 3..1 to 4..2.
					repeat(indexToInsert) { i ->
						newArray[i] = oldNullableArray[i]
					}
				}
			}
		}

	for (copyToIndex in oldLength - 1 downTo indexToInsert)
		newArray[copyToIndex + 1] = oldNullableArray!![copyToIndex]

	newArray[indexToInsert] = itemToInsert

	setLength(oldLength + 1)

}
