/*
 * Wraps a source and a lambda in a FilterCollection; the local copy of the source stops the
 * overriding property from returning itself.
 */
package ic.struct.collection.filter

import ic.struct.collection.Collection

fun <Item> FilterCollection (
	sourceCollection: Collection<Item>,
	filter: (Item) -> Boolean
): FilterCollection<Item> {

	val source = sourceCollection

	return object: FilterCollection<Item>() {

		override fun filter(item: Item) =
			filter.invoke(item)

		override val sourceCollection
			get() = source
	}

}
