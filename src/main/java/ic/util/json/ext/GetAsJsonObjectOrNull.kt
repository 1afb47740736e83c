/*
 * Returns the array item at an index only if it is a JsonObject, otherwise null.
 */
package ic.util.json.ext

import ic.struct.list.untyped.ext.getOrNull
import ic.util.json.JsonArray
import ic.util.json.JsonObject

fun JsonArray.getAsJsonObjectOrNull (index: Int) = this.getOrNull(index) as? JsonObject
