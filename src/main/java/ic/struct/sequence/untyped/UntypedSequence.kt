/*
 * The caller picks Item at each newIterator call; the sequence does not fix it.
 */
package ic.struct.sequence.untyped

import ic.interfaces.iterator.Iterator

/**
 * Items of any type that can be read again and again, each time through a new iterator.
 */
interface UntypedSequence {

	fun <Item> newIterator(): Iterator<Item>

}
