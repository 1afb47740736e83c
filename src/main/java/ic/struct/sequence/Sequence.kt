/*
 * A restartable source of items, where each walk is driven by a fresh iterator from newIterator.
 */
package ic.struct.sequence

import ic.interfaces.iterable.Iterable
import ic.interfaces.iterator.Iterator

/**
 * Items that can be read again and again, each time through a new iterator.
 */
interface Sequence<Item> : Iterable<Item> {

	fun newIterator(): Iterator<Item>

}
