/*
 * Shifts the later items one slot left, clears the freed last slot and decreases the length, never
 * shrinking the array.
 */
package ic.util.struct.arraylist

fun removeFromArrayList(
	getArray : () -> Array<Any?>?,

	getLength : () -> Int,
	setLength : (Int) -> Unit,

	indexToRemove : Int
) {

	val array = getArray()!!
	val lastIndex = getLength() - 1

	for (copyToIndex in indexToRemove until lastIndex)
		array[copyToIndex] = array[copyToIndex + 1]

	array[lastIndex] = null

	setLength(lastIndex)

}
