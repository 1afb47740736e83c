/*
 * Concatenates collections, or a collection and one item, into a new list: the receiver's items
 * come first in iteration order, then the argument, copied into a fresh ArrayList at call time.
 */
package ic.struct.collection.ext

import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

operator fun <Item> Collection<out Item>.plus(collection: Collection<out Item>): List<Item> {
    val list = ArrayList<Item>()
    this.forEach { list.add(it) }
    collection.forEach { list.add(it) }
    return ListFromJavaList(list)
}


operator fun <Item, ItemSubClass1 : Item, ItemSubClass2 : Item> Collection<ItemSubClass1>.plus(item: ItemSubClass2): List<Item> {
    val list = ArrayList<Item>()
    this.forEach { list.add(it) }
    list.add(item)
    return ListFromJavaList(list)
}
