/*
 * Three singleton results of a comparison, so a when on them covers every case.
 */
package ic.struct.order

/**
 * How a compares to b.
 */
sealed class OrderRelation {

	object Less : OrderRelation()

	object Equals : OrderRelation()

	object Greater : OrderRelation()

}
