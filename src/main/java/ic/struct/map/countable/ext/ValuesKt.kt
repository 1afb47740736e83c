package ic.struct.map.countable.ext

import ic.interfaces.iterable.ext.copyConvert
import ic.struct.collection.Collection
import ic.struct.map.countable.CountableMap

/**
 * Creates [Collection] from values.
 * Operation will be applied to synchronized [CountableMap].
 *
 * @receiver Non-null map from which values will be collected.
 *
 * @return [Collection] with values of [CountableMap].
 * */
val <Key, Value> CountableMap<Key, Value>.values : Collection<Value> get() {
	// Lock on the map so keys and values come from one state; the !! fails if a listed key maps to
	// null.
	return synchronized(this) { keys.copyConvert { key -> get(key)!! } }
}
