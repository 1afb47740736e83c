/*
 * Creates an editable map for three keys, backed by a HashMap keyed by Triple.
 */
package ic.struct.map.map3.editable

import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap

fun<Key1, Key2, Key3, Value: Any> EditableMap3() : EditableMap<Triple<Key1, Key2, Key3>, Value> {
	return HashMap()
}
