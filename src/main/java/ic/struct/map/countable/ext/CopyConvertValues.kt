/*
 * Copies a countable map into a new hash map, converting each value, while holding the source
 * map's monitor for the whole copy.
 */
package ic.struct.map.countable.ext

import ic.interfaces.iterable.ext.forEach
import ic.struct.map.countable.CountableMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap

fun <Key, Value, SourceValue> CountableMap<Key, SourceValue>.copyConvertValues(
	convertValue: (SourceValue) -> Value?
): CountableMap<Key, Value?> {
	val map: EditableMap<Key, Value?> = HashMap()
	synchronized(this) {
		keys.forEach { key ->
			get(key)!!.let {
				map[key] = convertValue(it)
			}
		}
	}
	return map
}
