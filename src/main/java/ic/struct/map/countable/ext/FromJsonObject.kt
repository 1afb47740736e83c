/*
 * Rebuilds a countable map from a JSON object whose "entries" iterable holds objects with "key"
 * and "value" fields. Each raw key and value goes through its converter, and the results are
 * stored in a new hash map.
 */
package ic.struct.map.countable.ext

import ic.interfaces.iterable.untyped.UntypedIterable
import ic.interfaces.iterable.untyped.ext.forEach
import ic.struct.map.countable.CountableMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import ic.util.json.JsonObject

fun <
		KeyJson, ValueJson,
		Key, Value
> CountableMap.Companion.fromJsonObject(
		jsonObject: JsonObject,
		keyFromJson: ((KeyJson) -> Key) = { @Suppress("UNCHECKED_CAST") (it as Key) },
		valueFromJson: ((ValueJson) -> Value) = { @Suppress("UNCHECKED_CAST") (it as Value) }
): CountableMap<Key, Value> {
	val map: EditableMap<Key, Value> = HashMap()
	// If get returns null for "entries", the !! throws; the default converters are unchecked
	// casts, so a wrong type surfaces only where the value is later used.
	jsonObject.get<UntypedIterable>("entries")!!
			.forEach { entryJson: JsonObject ->
				@Suppress("UNCHECKED_CAST") map[keyFromJson(entryJson.get<Any>("key") as KeyJson)] = valueFromJson(entryJson.get<Any>("value") as ValueJson)
			}
	return map
}
