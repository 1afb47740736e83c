/*
 * Three-way order for Long values. It uses plain numeric comparison and maps the result to Less,
 * Equals or Greater.
 */
package ic.struct.order

import ic.struct.order.OrderRelation.Equals
import ic.struct.order.OrderRelation.Greater
import ic.struct.order.OrderRelation.Less

object LongOrder2 : Order2<Long> {

	override fun compare (a: Long, b: Long): OrderRelation =
			if (a < b) Less
			else if (a == b) Equals
			else if (a > b) Greater
			else throw Error("a: $a, b: $b")

}
