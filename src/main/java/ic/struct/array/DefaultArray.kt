/*
 * Backs the Array(length) factory with a nullable-slot array, so items never set read back as null
 * cast to Item.
 */
package ic.struct.array

/**
 * PublishedApi lets the public inline Array(length) factory reach this internal class.
 */
@PublishedApi
internal class DefaultArray <Item> : BaseArray<Item> {

	constructor (length: Int) {
		items = arrayOfNulls(length)
	}

	private var items: kotlin.Array<Any?>

	override val length: Int get() = items.size

	override fun implementSet (index: Int, item: Item) {
		items[index] = item
	}

	override fun implementGet (index: Int) = items[index] as Item

}
