/*
 * Rebuilds a set from the JSON shape written by toJsonObject, which is a className equal to
 * CountableSet's Java class name plus an items array. One overload converts each element through
 * itemFromJson, and the other casts elements straight to Item. Duplicate elements collapse into
 * one set entry.
 */
package ic.struct.set.countable.ext

import ic.interfaces.iterable.untyped.ext.forEach
import ic.struct.set.countable.CountableSet
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet
import ic.throwables.UnableToParse
import ic.util.json.JsonArray
import ic.util.json.JsonObject

fun <Item, ItemJson> CountableSet.Companion.fromJsonObject (
	jsonObject: JsonObject,
	itemFromJson: (itemJson: ItemJson) -> Item
): CountableSet<Item> {
	val result: EditableSet<Item> = HashSet()
	val classNameValue = jsonObject.get("className") as String?
	if (classNameValue != CountableSet::class.java.name)
		// A missing or different className throws UnableToParse.Runtime, including when the key is
		// absent and the value is null.
		throw UnableToParse.Runtime("className: $classNameValue")
	// A missing or non-array items value fails with a cast exception rather than UnableToParse.
	val jsonArray = jsonObject.get<Any>("items") as JsonArray
	jsonArray.forEach { itemJson ->
		result.add(
			itemFromJson(itemJson as ItemJson)
		)
	}
	return result
}

fun <Item> CountableSet.Companion.fromJsonObject (jsonObject: JsonObject): CountableSet<Item> {
	val result: EditableSet<Item> = HashSet()
	val classNameValue = jsonObject.get("className") as String?
	if (classNameValue != CountableSet::class.java.name)
		throw UnableToParse.Runtime("className: $classNameValue")
	val jsonArray = jsonObject.get<Any>("items") as JsonArray
	// The cast to Item is unchecked because of erasure, so a mismatched element type only fails
	// where the item is later used.
	jsonArray.forEach { itemJson ->
		result.add(itemJson as Item)
	}
	return result
}
