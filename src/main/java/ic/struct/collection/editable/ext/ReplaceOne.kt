/*
 * Kotlin lambda overloads for replacing one matching item. They adapt both lambdas into Condition1
 * and Getter1 and call the member replace method.
 */
package ic.struct.collection.editable.ext

import ic.interfaces.condition.Condition1
import ic.interfaces.getter.getter1.Getter1
import ic.struct.collection.editable.EditableCollection
import ic.throwables.NotExists

@Throws(NotExists::class)
inline fun <Item> EditableCollection<Item>.replaceOneOrThrowNotExists(
	crossinline predicate: (Item) -> Boolean, crossinline replacer: (Item) -> Item
) {
	replaceOneOrThrowNotExists(Condition1(predicate), Getter1(replacer))
}

inline fun <Item> EditableCollection<Item>.replaceOne(
	crossinline predicate: (Item) -> Boolean, crossinline replacer: (Item) -> Item
) {
	// A missing match becomes the unchecked NotExists.Runtime, so callers do not need to handle
	// it.
	try {
		replaceOneOrThrowNotExists(predicate, replacer)
	} catch (notExists: NotExists) {
		throw NotExists.Runtime(notExists)
	}
}
