/*
 * Builds a new hash map holding every entry of the receiver plus the given pair.
 */
package ic.struct.map.countable.ext

import ic.interfaces.iterable.ext.forEach
import ic.struct.map.countable.CountableMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap

operator fun <Key, Value> CountableMap<Key, Value>.plus(keyValuePair: Pair<Key, Value>): CountableMap<Key, Value> {
	val map: EditableMap<Key, Value> = HashMap()
	forEach { (key, value) ->
		map[key] = value
	}
	// The pair is written last, so its value wins over any existing entry for that key.
	map[keyValuePair.first] = keyValuePair.second
	return map
}
