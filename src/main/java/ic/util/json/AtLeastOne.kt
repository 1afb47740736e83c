/*
 * Reports whether any item matches, turning the search's NotExists failure into false.
 */
package ic.util.json

import ic.interfaces.iterable.untyped.ext.findOrThrowNotExists
import ic.throwables.NotExists

fun <Item> JsonArray.atLeastOne(predicate: (item: Item) -> Boolean) : Boolean {
	try {
		findOrThrowNotExists(predicate)
	}
	catch (e: NotExists) {
		return false
	}
	return true
}
