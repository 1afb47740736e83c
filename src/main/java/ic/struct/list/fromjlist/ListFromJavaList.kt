/*
 * Adapts a Java list to BaseList by reading its size and items on each call, with no copy.
 */
package ic.struct.list.fromjlist

import ic.struct.list.BaseList

@Suppress("UNCHECKED_CAST")
class ListFromJavaList<Item : Any?> (javaList: List<out Item>) : BaseList<Item>() {

	private val javaList = javaList as List<Item>

	override val length get () = this.javaList.size

	override fun implementGet(index: Int) = this.javaList[index]

}
