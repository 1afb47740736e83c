/*
 * Looks up a value by three keys, combined into one Triple key.
 */
package ic.struct.map.map3.ext

import ic.struct.map.Map

fun<Key1, Key2, Key3, Value> Map<Triple<Key1, Key2, Key3>, Value>.get(
	key1: Key1,
	key2: Key2,
	key3: Key3
): Value? {
	return get(Triple(key1, key2, key3))
}
