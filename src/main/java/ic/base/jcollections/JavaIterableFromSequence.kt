/*
 * Adapts an ic Sequence to a Java Iterable by reading one item ahead. Each Java iterator takes a
 * fresh sequence iterator and reads its first item when it is created, so hasNext can answer
 * without reading. An End thrown by get() marks the end of the items.
 */
package ic.base.jcollections

import ic.interfaces.iterator.Iterator as InterfaceIterator
import ic.struct.sequence.Sequence
import ic.throwables.End

class JavaIterableFromSequence <Item> (
    private val sequence: Sequence<Item>
): Iterable <Item> {

    override fun iterator (): Iterator<Item> {

        return object : Iterator <Item> {

            val iterator: InterfaceIterator<Item> = sequence.newIterator()
            var hasNext = false
            var next: Item? = null

            init {
                updateValues()
            }

            /**
             * Buffers the next item; on End it clears the buffer and sets hasNext to false.
             */
            fun updateValues () {
                try {
                    next = iterator.get()
                    hasNext = true
                } catch (end: End) {
                    next = null
                    hasNext = false
                }
            }

            override fun hasNext(): Boolean = hasNext

            override fun next(): Item {
                @Suppress("UNCHECKED_CAST")
                val next = next as Item
                updateValues()
                return next
            }
        }
    }
}
