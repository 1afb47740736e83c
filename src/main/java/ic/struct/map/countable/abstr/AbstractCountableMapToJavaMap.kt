/*
 * Copies a countable map into a new mutable java.util.HashMap, calling the value lookup once per
 * key.
 */
package ic.struct.map.countable.abstr

import ic.interfaces.iterable.ext.forEach

import java.util.HashMap

fun <Key, Value> AbstractCountableMap<Key>.abstractToJavaMap(
		getValueByKey: (Key) -> Value
): MutableMap<Key, Value> {
	val map = HashMap<Key, Value>()
	keys.forEach { map[it] = getValueByKey(it) }
	return map
}
