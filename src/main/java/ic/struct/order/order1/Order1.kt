/*
 * The result tells how b stands relative to the fixed item, given as one of the three
 * OrderRelation singletons.
 */
package ic.struct.order.order1

import ic.struct.order.OrderRelation

/**
 * Compares each item with one fixed item.
 */
interface Order1<in Item> {

	fun compare(b: Item): OrderRelation

}
