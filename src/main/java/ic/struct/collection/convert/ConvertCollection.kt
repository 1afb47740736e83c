/*
 * Presents a source collection as a collection of converted items without storing them. Subclasses
 * supply the source and the per-item conversion, and iteration converts each item at the moment it
 * is visited, so conversions rerun on every pass.
 */
package ic.struct.collection.convert

import ic.interfaces.action.Action1
import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection
import ic.throwables.Skip

abstract class ConvertCollection<Item, SourceItem> : BaseCollection<Item>() {


	protected abstract fun convertItem(sourceItem: SourceItem): Item

	protected abstract fun getSourceCollection(): Collection<SourceItem>


	/**
	 * A Skip thrown by convertItem drops that item and moves to the next, so with source 1, 2, 3
	 * and a Skip on 2, the action sees only the converted 1 and 3.
	 */
	override fun implementForEach(action: Action1<Item>) {
		getSourceCollection().forEach { sourceItem ->
			val item = try { convertItem(sourceItem) } catch (skip: Skip) { return@forEach }
			action.run(item)
		}
	}


}
