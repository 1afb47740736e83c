/*
 * Concatenates two lists into a new growable list: the receiver's items first, then otherList's.
 * Both inputs stay unchanged.
 */
package ic.struct.list.ext

import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList

operator fun <Item> List<Item>.plus (
	otherList: List<out Item>
) : List<Item> {

	// The default capacity of 0 leaves storage unallocated until the first insert, which allocates
	// 16 slots.
	val list: EditableList<Item> = ArrayEditableList()

	forEach { list.add(it) }
	otherList.forEach { list.add(it) }

	return list

}
