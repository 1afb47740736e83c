/*
 * Creates an empty editable pair-keyed map, backed by this library's own HashMap.
 */
package ic.struct.map.map2.editable

import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap

fun <Key1, Key2, Value> EditableMap2(): EditableMap<Pair<Key1, Key2>, Value> =
    HashMap()
