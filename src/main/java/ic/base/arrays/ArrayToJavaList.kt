/*
 * Builds a new Java ArrayList of converted items in array order; a conversion that throws Skip
 * drops that item, so the list can be shorter than the array.
 */
package ic.base.arrays

import ic.interfaces.getter.getter1.Getter1
import ic.throwables.Skip
import java.util.ArrayList as JavaArrayList
import java.util.List as JavaList

@Suppress("UNCHECKED_CAST")
fun <NewItem, OldItem> arrayToJavaList(array: Array<out OldItem>, itemConverter: Getter1<NewItem, OldItem>): JavaList<NewItem> {
	val list = JavaArrayList<NewItem>()
	array.forEach {
		try { list.add(itemConverter[it]) }
		catch (skip: Skip) { }
	}
	return list as JavaList<NewItem>
}
