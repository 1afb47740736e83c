/*
 * Returns the first item the predicate accepts, or throws Skip when none matches, for use inside
 * converters that catch Skip.
 */
package ic.interfaces.iterable.untyped.ext

import ic.interfaces.iterable.untyped.UntypedIterable
import ic.throwables.NotExists
import ic.throwables.Skip

inline fun <Item> UntypedIterable.findOrSkip (noinline predicate : (Item) -> Boolean) : Item {
	try {
		return findOrThrowNotExists(predicate)
	} catch (notExists : NotExists) {
		throw Skip
	}
}
