/*
 * Orders strings with Kotlin's string comparison, which compares UTF-16 char codes. Uppercase
 * letters therefore sort before lowercase, so "B" comes before "a".
 */
package ic.struct.order

import ic.struct.order.OrderRelation.Equals
import ic.struct.order.OrderRelation.Greater
import ic.struct.order.OrderRelation.Less

object AlphabeticStringOrder2 : Order2<String> {

	override fun compare (a: String, b: String) =
			if (a < b) Less
			else if (a == b) Equals
			else if (a > b) Greater
			else throw Error("a: $a, b: $b")

}
