/*
 * Builds anonymous unions either over a given children collection, returned as is on each call, or
 * over vararg sets wrapped once in a ListFromArray.
 */
package ic.struct.set.countable.union

import ic.struct.collection.Collection
import ic.struct.list.fromarray.ListFromArray
import ic.struct.set.countable.CountableSet

fun <Item> UnionCountableSet (children: Collection<CountableSet<Item>>) : UnionCountableSet<Item> = object : UnionCountableSet<Item>() {
    override fun getChildren() = children
}

fun <Item> UnionCountableSet (vararg children: CountableSet<Item>): UnionCountableSet<Item> {

    val list = ListFromArray(children)

    return object : UnionCountableSet<Item>() {
        override fun getChildren() = list
    }

}
