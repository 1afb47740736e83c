/*
 * Comparison interface that returns an OrderRelation instead of an int. Its asJavaComparator
 * adapts an order to java.util.Comparator for use with Java sorting APIs.
 */
package ic.struct.order

import ic.struct.order.OrderRelation.Equals
import ic.struct.order.OrderRelation.Greater
import ic.struct.order.OrderRelation.Less
import java.util.Comparator

interface Order2 <Item> {

	fun compare (a: Item, b: Item): OrderRelation

	/**
	 * Each access creates a new Comparator that maps Less, Equals and Greater to -1, 0 and 1.
	 */
	val asJavaComparator: Comparator<Item> get() {
		return object : Comparator<Item> {
			override fun compare (a: Item, b: Item): Int = when (this@Order2.compare(a, b)) {
				Less -> -1
				Equals -> 0
				Greater -> 1
			}
		}
	}

}
