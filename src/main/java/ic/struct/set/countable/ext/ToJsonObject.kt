/*
 * Writes the set as a JSON object with its class name and an items array, mapping each item
 * through itemToJson, which defaults to identity.
 */
package ic.struct.set.countable.ext

import ic.struct.set.countable.CountableSet
import ic.util.json.JsonArray
import ic.util.json.JsonObject

fun <Item> CountableSet<Item>.toJsonObject(
	itemToJson: (item: Item) -> Any? = { it }
) = JsonObject(
	"className" to CountableSet::class.java.name,
	"items" to JsonArray(this, itemToJson)
)
