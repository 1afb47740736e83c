/*
 * Looks up a value by two keys, combined into one Pair key.
 */
package ic.struct.map.map2.ext

import ic.struct.map.Map

fun<Key1, Key2, Value> Map<Pair<Key1, Key2>, Value>.get(key1: Key1, key2: Key2): Value? {
	return get(Pair(key1, key2))
}
