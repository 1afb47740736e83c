/*
 * Returns a new list equal to the receiver, except that the slot at index holds item.
 */
package ic.struct.list.ext

import ic.base.arrays.Arrays
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

fun <Item> List<Item>.copySet (index: Int, item: Item) : List<Item> {

	val length = length

	val array: Array<Item> = Arrays.createArray(length)

	for (i in 0 until length)
		// An index outside 0 until length matches no slot, so the result is then an unchanged
		// copy.
		if (i == index)
			array[i] = item
		else
			array[i] = get(index = i)

	return ListFromArray(array)

}
