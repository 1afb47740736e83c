/*
 * Serializes a map into a JsonObject with one "entries" array, each element an object holding a
 * converted "key" and "value"; both converters default to passing values unchanged.
 */
package ic.struct.map.countable.ext

import ic.interfaces.iterable.ext.forEach
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonArray
import ic.util.json.JsonObject

fun <Key, Value> CountableMap<Key, Value>.toJsonObject(
		
		keyToJson: (Key) -> Any? = { key -> key },
		valueToJson: (Value) -> Any? = { it }
		
) : JsonObject {
	
	return JsonObject("entries" to JsonArray().also { array ->
		this.forEach { (key, value) ->
			array.add(
					
					JsonObject(
							
							"key" to keyToJson(key),
							"value" to valueToJson(value)
							
					)
					
			)
		}
	})
}
