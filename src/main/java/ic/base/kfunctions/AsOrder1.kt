/*
 * Turns a one-argument predicate into an Order1, where true maps to Less and false to Greater,
 * never Equal.
 */
package ic.base.kfunctions

import ic.struct.order.OrderRelation
import ic.struct.order.order1.Order1

val <Item> ((Item) -> Boolean).asOrder1 get() = object : Order1<Item> {
	override fun compare(b: Item) = if (invoke(b)) OrderRelation.Less
	else OrderRelation.Greater
}
