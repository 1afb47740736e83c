/*
 * Copies into a new list, in iteration order, the items for which filter returns true.
 */
package ic.interfaces.iterable.untyped

import ic.interfaces.iterable.untyped.ext.forEach
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <Item> UntypedIterable.copyFilter(filter: (Item) -> Boolean): List<Item> {

    val javaList = java.util.ArrayList<Item>()

    forEach { item: Item ->

        val doOfferItem: Boolean = filter(item)

        // Each occurrence is tested on its own, so duplicates that pass are all kept.
        if (doOfferItem) {

            javaList.add(item)

        }

    }

    return ListFromJavaList(javaList)

}
