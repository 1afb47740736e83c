/*
 * Flattens an untyped iterable into one new list: each item is treated as OldItem and mapped to an
 * iterable, and every item of that iterable is appended, keeping source order.
 */
package ic.interfaces.iterable.untyped

import ic.interfaces.iterable.ext.forEach
import ic.interfaces.iterable.untyped.ext.forEach
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <OldItem, NewItem> UntypedIterable.copyConvertAndJoin(
        itemToIterable: (OldItem) -> ic.interfaces.iterable.Iterable<NewItem>
): List<NewItem> {

    val javaList: java.util.ArrayList<NewItem> = java.util.ArrayList()

    forEach { oldItem: OldItem ->

        itemToIterable(oldItem).forEach { newItem ->

            javaList.add(newItem)

        }

    }

    return ListFromJavaList(javaList)

}
