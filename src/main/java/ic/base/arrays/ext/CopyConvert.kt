/*
 * Maps items into a new array in order, dropping any whose conversion throws Skip, so the result
 * may be shorter.
 */
package ic.base.arrays.ext

import ic.throwables.Skip
import java.util.ArrayList as JavaArrayList

inline fun <Item, reified NewItem> Array<out Item>.copyConvert(convertItem: (Item) -> NewItem): Array<NewItem> {
	val list = JavaArrayList<NewItem>()
	forEach {
		try { list.add(convertItem(it)) }
		catch (skip: Skip) { }
	}
	return list.toTypedArray()
}
