/*
 * Stores a value under three keys by packing them into one Triple key, so each combination of keys
 * names one entry.
 */
package ic.struct.map.map3.editable.ext

import ic.struct.map.editable.EditableMap

fun<Key1, Key2, Key3, Value: Any> EditableMap<Triple<Key1, Key2, Key3>, Value>.set(
	key1: Key1,
	key2: Key2,
	key3: Key3,
	value: Value
) {

	this[Triple(key1, key2, key3)] = value

}
