/*
 * A lazy mapping of one sequence onto another; each newIterator opens a new source iterator.
 */
package ic.struct.sequence

import ic.interfaces.iterator.BaseIterator
import ic.interfaces.iterator.Iterator

/**
 * Lazy view: each item is converted as it is read, never stored.
 */
inline fun <Item, SourceItem> ConvertSequence (
	source: Sequence<SourceItem>,
	crossinline convertItem: (SourceItem) -> Item
): Sequence<Item> = object : BaseSequence<Item>() {

	// convertItem must be crossinline because it is called inside this object, not directly in the
	// inlined body.
	override fun newIterator(): Iterator<Item> = object : BaseIterator<Item>() {
		private val sourceIterator = source.newIterator()
		override fun get() = convertItem(sourceIterator.get())
	}

}
