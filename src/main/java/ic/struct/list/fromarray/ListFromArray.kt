/*
 * Presents an array as a read-only list without copying it, so later writes to the array show
 * through.
 */
package ic.struct.list.fromarray

import ic.struct.list.BaseList

@Suppress("UNCHECKED_CAST")
class ListFromArray<Item : Any?> (
	private val array: Array<out Item>
) : BaseList<Item>() {

	override val length get() = this.array.size

	override fun implementGet(index: Int) = this.array[index] as Item

	override fun toUntypedArray() = this.array as Array<Any?>

}
