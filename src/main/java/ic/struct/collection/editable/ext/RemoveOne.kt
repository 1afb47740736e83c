/*
 * Kotlin lambda overloads for removing a single matching item. Each one adapts the lambda into a
 * Condition1 and calls the member removeOneOrThrowNotExists.
 */
package ic.struct.collection.editable.ext

import ic.interfaces.condition.Condition1
import ic.struct.collection.editable.EditableCollection
import ic.throwables.NotExists

@Throws(NotExists::class)
inline fun <Item> EditableCollection<Item>.removeOneOrThrowNotExists(
	crossinline predicate: (Item) -> Boolean
) {
	removeOneOrThrowNotExists(Condition1(predicate))
}

@Throws(NotExists::class)
inline fun <Item> EditableCollection<Item>.removeOne(
	crossinline predicate: (Item) -> Boolean
) {
	// A missing match is rethrown as a new NotExists that wraps the original.
	try {
		removeOneOrThrowNotExists(predicate)
	} catch (notExists: NotExists) {
		throw NotExists(notExists)
	}
}

inline fun <Item> EditableCollection<Item>.removeOneIfExists(
	crossinline predicate: (Item) -> Boolean
) {
	// A missing match is ignored, so calling this on an empty collection does nothing.
	try {
		removeOneOrThrowNotExists(predicate)
	} catch (notExists: NotExists) {
		// DO NOTHING
	}
}
