/*
 * Fetches a key as a JsonArray: null stays null, arrays pass through, and any other value goes to
 * the JsonArray constructor.
 */
package ic.util.json.ext

import ic.util.json.JsonArray
import ic.util.json.JsonObject

fun JsonObject.getAsJsonArrayOrNull (key: String): JsonArray? {
	val any = get<Any>(key)
	
	return when (any) {
		
		null -> {
			null
		}
		
		is JsonArray -> {
			any
		}
		
		else -> {
			JsonArray(any)
		}
		
	}
}
