/*
 * Maps items with their index into a new array; Skip drops one item, and Break at index 3 keeps
 * only the results from indices 0 to 2.
 */
package ic.base.arrays.ext

import ic.throwables.Break
import ic.throwables.Skip
import java.util.ArrayList as JavaArrayList

inline fun <Item, reified NewItem> Array<out Item>.copyConvertIndexed(
	convertItem: (index: Int, item: Item) -> NewItem
): Array<NewItem> {
	val list = JavaArrayList<NewItem>()
	for (index in indices) {
		try { list.add(convertItem(index, this[index])) }
		catch (skip: Skip) { }
		catch (b: Break) { break }
	}
	return list.toTypedArray()
}
