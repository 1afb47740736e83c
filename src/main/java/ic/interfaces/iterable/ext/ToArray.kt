/*
 * Copies an iterable into a new array, optionally converting each item, through an intermediate
 * Java list whose size sets the array length.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.interfaces.iterable.toJavaList

/**
 * Item must be reified because creating an array needs its element type at runtime.
 */
inline fun <reified Item> Iterable<Item>.toArray () : Array<Item?> {

    val javaList = this.toJavaList()

    return Array<Item?>(javaList.size, { javaList[it] })
}


inline fun <Item, reified NewItem> Iterable<Item>.toArray (

        noinline convertItem: Item.() -> NewItem

) : Array < NewItem? > {

    val javaList = this.toJavaList(convertItem)

    return Array<NewItem?>(javaList.size, { javaList[it] })
}
