/*
 * Finds the first item the predicate accepts and, when none does, either throws NotExists or
 * returns null.
 */
package ic.interfaces.iterable.untyped.ext

import ic.interfaces.iterable.untyped.UntypedIterable
import ic.throwables.Break
import ic.throwables.NotExists

inline fun <Item> UntypedIterable.findOrThrowNotExists (noinline predicate : (Item) -> Boolean) : Item {
	// A match is tracked apart from found because the matching item may itself be null.
	var exists = false
	var found : Item? = null
	forEach { item ->
		if (predicate(item as Item)) {
			exists = true
			found = item
			throw Break
		}
	}
	if (!exists) throw NotExists.NOT_EXISTS
	return found as Item
}

inline fun <Item> UntypedIterable.findOrNull (noinline predicate : (Item) -> Boolean) : Item? {
	try {
		return findOrThrowNotExists(predicate)
	} catch (notExists : NotExists) {
		return null
	}
}
