/*
 * Wraps children and an equality lambda in a MergeCollection; the local alias stops the overriding
 * children property from reading itself.
 */
package ic.struct.collection.merge

import ic.struct.collection.Collection

fun <Item> MergeCollection (
	children: Collection<Collection<Item>>,
	areItemsEqual: (Item, Item) -> Boolean
): MergeCollection<Item> {

	val childCollections = children

	return object : MergeCollection<Item>() {

		override val children get() = childCollections

		override fun areItemsEqual(a: Item, b: Item) =
			areItemsEqual.invoke(a, b)

	}
}
