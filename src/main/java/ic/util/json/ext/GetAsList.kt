/*
 * Reads a key as a JsonArray and converts it with toList to a typed list; any other value, null
 * included, throws WrongType.
 */
package ic.util.json.ext

import ic.struct.list.List
import ic.throwables.WrongType
import ic.util.json.JsonArray
import ic.util.json.JsonObject

inline fun <reified Item> JsonObject.getAsList (key: String): List<Item> {
	val any = get<Any>(key)
	
	if (any is JsonArray) return any.toList<Item>()
	else throw WrongType.Runtime(any)
}
