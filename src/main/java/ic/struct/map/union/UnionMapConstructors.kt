/*
 * Factory functions for UnionMap, taking either a collection of maps or a list of maps passed as
 * arguments.
 */
package ic.struct.map.union

import ic.struct.collection.Collection
import ic.struct.list.fromarray.ListFromArray
import ic.struct.map.Map

fun <Key, Value> UnionMap (sourceMaps: Collection<Map<Key, out Value>>) = object : UnionMap<Key, Value>() {
	override val sourceMaps = sourceMaps
}

fun <Key, Value> UnionMap (
	vararg sourceMaps: Map<Key, out Value>
) = UnionMap<Key, Value>(ListFromArray(sourceMaps))
