/*
 * Names an editable map whose key is a pair of two keys.
 */
package ic.struct.map.map2.editable

import ic.struct.map.editable.EditableMap

typealias EditableMap2<Key1, Key2, Value> = EditableMap<Pair<Key1, Key2>, Value>
