/*
 * Builds a set from two lambdas. They must agree on the items, because the walk and contains are
 * answered separately.
 */
package ic.struct.set.countable

import ic.interfaces.action.Action1

/**
 * A set made of its two functions; each walk and each lookup calls them again.
 */
fun <Item> CountableSet (
	forEach: (Action1<Item>) -> Unit,
	contains: (Item) -> Boolean
): CountableSet<Item> = object : BaseCountableSet<Item>() {

	override fun implementForEach(action: Action1<Item>) = forEach.invoke(action)

	override fun contains(item: Item) = contains.invoke(item)

}
