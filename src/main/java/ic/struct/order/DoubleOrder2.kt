/*
 * Three-way order for Double. If either operand is NaN, all three tests fail and the Error is
 * thrown. Because 0.0 == -0.0, that pair is Equals.
 */
package ic.struct.order

import ic.struct.order.OrderRelation.Equals
import ic.struct.order.OrderRelation.Greater
import ic.struct.order.OrderRelation.Less

object DoubleOrder2 : Order2<Double> {

	override fun compare (a: Double, b: Double): OrderRelation =
			if (a < b) Less
			else if (a == b) Equals
			else if (a > b) Greater
			else throw Error("a: $a, b: $b")

}
