/*
 * Stores a value under two keys by packing them into one Pair key.
 */
package ic.struct.map.map2.editable.ext

import ic.struct.map.editable.EditableMap

fun<Key1, Key2, Value: Any> EditableMap<Pair<Key1, Key2>, Value>.set(
	key1: Key1,
	key2: Key2,
	value: Value
) {

	this[key1 to key2] = value

}
