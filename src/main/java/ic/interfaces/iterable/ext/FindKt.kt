/*
 * Searches for the first item matching a predicate. One core search throws NotExists.NOT_EXISTS
 * when nothing matches, and each wrapper calls it and turns that outcome into a runtime exception,
 * Skip, a callback or null.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Break
import ic.throwables.NotExists
import ic.throwables.Skip

inline fun <Item> Iterable<Item>.findOrThrowNotExists(noinline predicate: (Item) -> Boolean) : Item {
	var foundItem : Item?
	var isFound : Boolean

	isFound = false
	foundItem = null
	this.forEach {
		if (predicate(it)) {
			isFound = true
			foundItem = it
			// Stops the iteration at the first match
			throw Break
		}
	}

	// isFound is tracked apart from foundItem because a matching item may itself be null, which
	// foundItem alone could not tell apart from no match.
	if (!isFound) {
		throw NotExists.NOT_EXISTS
	}

	// The cast is unchecked; when Item is nullable and the matching item was null, null is
	// returned.
	@Suppress("UNCHECKED_CAST")
	return foundItem as Item
}

fun <Item> Iterable<Item>.find(predicate: (Item) -> Boolean) : Item {
	try {
		return findOrThrowNotExists(predicate)
	} catch (notExists: NotExists) {
		// The NotExists is rethrown wrapped in NotExists.Runtime, with the original passed to it.
		throw NotExists.Runtime(notExists)
	}
}


fun <Item> Iterable<Item>.findOrSkip(predicate: (Item) -> Boolean) : Item {
	try {
		return findOrThrowNotExists(predicate)
	} catch (notExists: NotExists) {
		throw Skip
	}
}

fun <Item> Iterable<Item>.find(
	predicate: (Item) -> Boolean,
	onFound: (Item) -> Unit = {},
	onNotFound: () -> Unit
) {
	val foundItem = try {
		findOrThrowNotExists(predicate)
	} catch (notExists: NotExists) {
		onNotFound()
		// Returning here skips onFound, so exactly one of the two callbacks runs.
		return
	}

	onFound(foundItem)
}

fun <Item> Iterable<Item>.findOrNull(predicate: (Item) -> Boolean) : Item? {
	return try {
		findOrThrowNotExists(predicate)
	} catch (notExists: NotExists) {
		// When Item is nullable, a matched null item also yields null, the same result as no
		// match.
		null
	}
}
