/*
 * Lazily filters a source collection: each iteration walks the source and passes on only the items
 * that filter accepts, so it reflects later changes to the source and runs filter again on every
 * pass.
 */
package ic.struct.collection.filter

import ic.interfaces.action.Action1
import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection
import ic.throwables.Break

abstract class FilterCollection<Item>: BaseCollection<Item>() {


	protected abstract fun filter (item: Item): Boolean


	protected abstract val sourceCollection: Collection<Item>


	@Throws(Break::class)
	override fun implementForEach(action: Action1<Item>) {
		sourceCollection.forEach() { item ->
			if (filter(item)) action.run(item)
		}
	}


}
