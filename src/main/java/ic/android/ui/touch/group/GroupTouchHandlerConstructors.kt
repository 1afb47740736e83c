/*
 * Builds GroupTouchHandlers from lambdas. The view tag and the flat-subgroup flag are read again
 * on every access, and the vararg form wraps its arguments in a list.
 */
package ic.android.ui.touch.group

import ic.android.ui.touch.TouchHandler
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

@Suppress("ClassName")
fun GroupTouchHandler (

	getViewTag: () -> String?,

	isFlatSubgroup: () -> Boolean,

	children: List<TouchHandler>

): GroupTouchHandler = object : GroupTouchHandler() {

	override val viewTag get() = getViewTag()

	override val children = children

	override val isFlatSubgroup get() = isFlatSubgroup()
}


fun GroupTouchHandler (

	getViewTag: () -> String?,

	isFlatSubgroup: () -> Boolean,

	vararg children: TouchHandler

): GroupTouchHandler = GroupTouchHandler(getViewTag, isFlatSubgroup, ListFromArray(children))
