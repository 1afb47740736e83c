/*
 * Factories that build a ConvertCollection from a lambda over one of three kinds of source: an
 * existing collection, a Java Iterable or an array. The lambda is inlined into each anonymous
 * subclass's convertItem, so the conversion runs again on every iteration.
 */
package ic.struct.collection.convert

import ic.struct.collection.Collection
import ic.struct.list.fromarray.ListFromArray

/**
 * Keeps a reference to the given collection, so later changes to it show up in the result.
 */
inline fun <NewItem, SourceItem> ConvertCollection(
	sourceCollection: Collection<SourceItem>,
	crossinline convertItem: (SourceItem) -> NewItem
): Collection<NewItem> =
	object : ConvertCollection<NewItem, SourceItem>() {
		override fun getSourceCollection() = sourceCollection
		override fun convertItem(sourceItem: SourceItem) = convertItem(sourceItem)
	}


inline fun <NewItem, SourceItem> ConvertCollection(
	sourceJavaIterable: Iterable<SourceItem>,
	crossinline convertItem: (SourceItem) -> NewItem
): ConvertCollection<NewItem, SourceItem> =
	object : ConvertCollection<NewItem, SourceItem>() {
		// Built once per returned object and then reused on every iteration.
		private val sourceCollection = Collection.FromJavaIterable(sourceJavaIterable)
		override fun getSourceCollection() = sourceCollection
		override fun convertItem(sourceItem: SourceItem) = convertItem(sourceItem)
	}


inline fun <NewItem, SourceItem> ConvertCollection(
	sourceArray: Array<SourceItem>,
	crossinline convertItem: (SourceItem) -> NewItem
): ConvertCollection<NewItem, SourceItem> =
	object : ConvertCollection<NewItem, SourceItem>() {
		// The array is wrapped by ListFromArray rather than copied here, so it is created once
		// with the object.
		private val sourceCollection = ListFromArray(sourceArray)
		override fun getSourceCollection() = sourceCollection
		override fun convertItem(sourceItem: SourceItem) = convertItem(sourceItem)
	}
