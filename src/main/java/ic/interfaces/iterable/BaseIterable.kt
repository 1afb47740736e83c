/*
 * Abstract base that joins BaseSafeIterable, with None as its last type argument, to Iterable.
 */
package ic.interfaces.iterable

import ic.throwables.None

abstract class BaseIterable<out Item> :

	BaseSafeIterable<Item, None>(),
	Iterable<Item>
