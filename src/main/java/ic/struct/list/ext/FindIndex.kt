/*
 * Finds the first index whose item satisfies predicate. The three variants differ only in how they
 * report no match: null, a checked exception, or a runtime exception.
 */
package ic.struct.list.ext

import ic.struct.list.List
import ic.throwables.NotExists

inline fun <Item> List<Item>.findIndexOrNull (
	predicate: (Item) -> Boolean
) : Int? {
	
	val length = length
	
	// The length > 0 guard keeps the do-while from calling get(0) on an empty list.
	if (length > 0) { var i = 0; do {
		if (predicate(get(i))) return i
	} while (++i < length) }
	
	return null
	
}


@Throws(NotExists::class)
inline fun <Item> List<Item>.findIndexOrThrowNotExists (
	predicate: (Item) -> Boolean
) : Int {
	
	// Throws one shared NotExists instance instead of creating a new one.
	return findIndexOrNull(predicate) ?: throw NotExists.NOT_EXISTS
	
}


inline fun <Item> List<Item>.findIndex (
	predicate: (Item) -> Boolean
) : Int {
	
	return findIndexOrNull(predicate) ?: throw NotExists.Runtime()
	
}
