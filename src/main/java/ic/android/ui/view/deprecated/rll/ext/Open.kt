/*
 * Adapts a lambda to the Getter-based open, so each get call runs the lambda again for an item
 * controller.
 */
package ic.android.ui.view.deprecated.rll.ext

import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.interfaces.getter.Getter

fun <Item: Any> RecyclerLinearLayout<Item>.open(generateItemController: () -> RecyclerLinearLayout<Item>.ItemController<*>) = open(
	object : Getter<RecyclerLinearLayout<Item>.ItemController<*>> {
		override fun get() = generateItemController()
	}
)
