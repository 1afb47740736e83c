/*
 * An iterator whose failure type is None and which is also an Iterable; it redeclares forEach as
 * abstract, so each implementer supplies it.
 */
package ic.interfaces.iterator

import ic.interfaces.action.Action1
import ic.interfaces.iterable.Iterable
import ic.throwables.None

interface Iterator<Item>: SafeIterator<Item, None>, Iterable<Item> {
	override fun forEach (action: Action1<Item>)
}
