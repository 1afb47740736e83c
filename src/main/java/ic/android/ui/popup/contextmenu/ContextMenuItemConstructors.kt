/*
 * Factory functions build context menu items from a label or string resource id plus a click
 * lambda.
 */
package ic.android.ui.popup.contextmenu

import ic.android.storage.res.strings.getResString

fun ContextMenuItem (name: String, onClick: () -> Unit) = object : ContextMenuItem() {
	override val name = name
	override fun onClick() = onClick()
}

/**
 * The resource string is looked up once, when the item is built, not on each display.
 */
fun ContextMenuItem (nameResId: Int, onClick: () -> Unit) = ContextMenuItem(
	name = getResString(nameResId),
	onClick = onClick
)
