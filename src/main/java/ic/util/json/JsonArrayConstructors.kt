/*
 * Builds a JsonArray by converting each source item and appending it in iteration order.
 */
package ic.util.json

import ic.interfaces.iterable.ext.forEach

fun <SourceItem> JsonArray(
	sourceItems: ic.interfaces.iterable.Iterable<SourceItem>,
	convertItem: (SourceItem) -> Any?
) : JsonArray {
	val array = JsonArray()
	sourceItems.forEach { sourceItem ->
		array.add(
			convertItem(sourceItem)
		)
	}
	return array
}
