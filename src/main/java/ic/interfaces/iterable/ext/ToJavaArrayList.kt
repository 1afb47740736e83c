/*
 * Copies every item, in forEach order, into a new java.util.ArrayList.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable

fun <Item> Iterable<Item>.toJavaArrayList() : java.util.ArrayList<Item> {

    return (java.util.ArrayList<Item>()
            .also { javaArrayList -> this.forEach { javaArrayList.add(it) } })
}
