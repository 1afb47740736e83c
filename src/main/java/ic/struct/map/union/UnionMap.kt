/*
 * Read-only map that merges several source maps. Its key set is the union of the key sets of the
 * sources. A lookup returns the first non-null value it finds, following the iteration order of
 * sourceMaps.
 */
package ic.struct.map.union

import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.Collection
import ic.struct.collection.convert.ConvertCollection
import ic.struct.map.BaseMap
import ic.struct.map.Map
import ic.struct.set.Set
import ic.struct.set.union.UnionSet
import ic.throwables.Break

abstract class UnionMap <Key, Value> : BaseMap<Key, Value>() {

	/**
	 * Order matters, because earlier maps take precedence in get.
	 */
	protected abstract val sourceMaps: Collection<Map<Key, out Value>>

	/**
	 * The source sets are a converted view over sourceMaps, so the keys follow any change in
	 * sourceMaps or in its maps.
	 */
	override val keys: UnionSet<Key> = object : UnionSet<Key>() {
		override fun getSourceSets() = object : ConvertCollection<Set<Key>, Map<Key, out Value>>() {
			override fun getSourceCollection(): Collection<Map<Key, out Value>> = sourceMaps
			override fun convertItem (sourceItem: Map<Key, out Value>): Set<Key> = sourceItem.keys
		}
	}

	/**
	 * A null from a source counts as absent, so the search moves on to the next map.
	 */
	override fun get (key: Key): Value? {
		var result: Value? = null
		sourceMaps forEach {
			val v = it[key]
			if (v != null) {
				result = v
				// Break stops the iteration at the first hit, which lets earlier maps shadow later
				// ones.
				throw Break
			}
		}
		return result
	}

}
