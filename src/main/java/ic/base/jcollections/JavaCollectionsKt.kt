/*
 * Extension helpers over standard collections: copy-and-change forks, predicate searches, and
 * conversions into ic.struct lists and sets. The fork functions change a fresh copy and leave the
 * receiver unchanged. findIndex and removeOne scan from index zero and act only on the first
 * match.
 */
package ic.base.jcollections

import ic.struct.list.editable.array.ArrayEditableList
import ic.struct.set.countable.CountableSet
import java.util.HashSet

fun <Item> Iterable <Item>.forkAdd (item: Item): List <Item> {

    val list = toMutableList()
    list.add(item)

    return list
}




fun <Item> Iterable <Item>.forkRemove (predicate: (Item) -> Boolean): List <Item> {
    val list = toMutableList()
    list.removeAll(predicate)
    return list
}




fun <Item> Iterable <Item>.atLeastOne (predicate: (Item) -> Boolean): Boolean {
    for (item in this) if (predicate(item)) return true
    return false
}




/**
 * Throws NotExists.Runtime when the list is empty or no item matches; for example, [3, 5] with it
 * > 4 returns 1.
 */
fun <Item> List <Item>.findIndex (predicate: (Item) -> Boolean): Int {

    val size = size

    if (size > 0) {

        var index = 0

        while (true) {
            if (predicate(this[index])) return index
            index++
            if (index >= size) break
        }
    }

    throw ic.throwables.NotExists.Runtime()
}




/**
 * Removes only the first match; if nothing matches, the list is left unchanged.
 */
fun <Item> MutableList <Item>.removeOne (predicate: (Item) -> Boolean) {

    val size = size

    if (size > 0) {

        var index = 0

        while (true) {
            if (predicate(this[index])) {
                removeAt(index)
                return
            }
            index++
            if (index >= size) return
        }
    }
}




fun <Item> Iterable<Item>.toList (): ic.struct.list.List <Item> {

    val list = ArrayEditableList <Item>()
    forEach(list::add)
    return list
}


inline fun <Item, NewItem> Iterable <Item>.toList (convertItem: (Item) -> NewItem): ic.struct.list.List <NewItem> {

    val list = ArrayEditableList <NewItem>()

    forEach {
        // When convertItem throws Skip, that item is left out; other throwables propagate.
        try {
            list.add(convertItem(it))
        } catch (skip: ic.throwables.Skip) {}
    }

    return list
}


inline fun <Key, Value> MutableMap <Key, Value>.createIfNull (key: Key, createItem: () -> Value): Value {
    // Locks on the map, so concurrent createIfNull calls on it create a value only once; a stored
    // null counts as missing.
    synchronized(this) {
        val value = get(key)
        if (value != null) return value
        val newValue = createItem()
        put(key, newValue)
        return newValue
    }
}


fun <Item> Iterator <Item>.toCountableSet (): CountableSet <Item> {
    val set = HashSet <Item>()
    while (hasNext()) set.add(next())
    return CountableSet.FromJavaSet(set)
}
