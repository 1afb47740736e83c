/*
 * Ties the Iterable walk to newIterator, so each forEach starts over from the first item.
 */
package ic.struct.sequence

import ic.interfaces.action.Action1
import ic.interfaces.iterable.BaseIterable

/**
 * Walks the items through a fresh iterator each time.
 */
abstract class BaseSequence<Item> : BaseIterable<Item>(), Sequence<Item> {

	override fun implementForEach(action: Action1<Item>) = newIterator().forEach(action)

}
