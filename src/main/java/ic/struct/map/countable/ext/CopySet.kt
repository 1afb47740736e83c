/*
 * Returns a countable map built from the receiver's editable copy, with one key or several
 * key-value pairs set on it.
 */
package ic.struct.map.countable.ext

import ic.struct.map.countable.CountableMap
import ic.throwables.Break

fun <Key, Value : Any> CountableMap<Key, Value>.copySet(key: Key, value: Value): CountableMap<Key, Value> {
	return toEditableMap().apply { set(key, value) }
}

fun <Key, Value : Any> CountableMap<Key, Value>.copySet(vararg keyValuePairs: Pair<Key, Value?>): CountableMap<Key, Value> {
	return toEditableMap().apply {
		// A Break thrown while the pairs are applied ends the loop quietly, keeping the pairs
		// already set.
		try {
			synchronized(keyValuePairs) {
				keyValuePairs.forEach { (key, value) -> set(key, value) }
			}
		} catch (ignored: Break) {}
	}
}
