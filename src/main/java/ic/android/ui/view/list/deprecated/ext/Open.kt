/*
 * Adapts a plain lambda into a Getter, so the list view's Getter-based open overload calls the
 * lambda again on every get().
 */
package ic.android.ui.view.list.deprecated.ext

import ic.android.ui.view.list.VerticalRecyclerListView
import ic.interfaces.getter.Getter

fun <Item : Any> VerticalRecyclerListView<Item>.open(generateItemController: () -> VerticalRecyclerListView<Item>.ItemController<*>) = open(
	object : Getter<VerticalRecyclerListView<Item>.ItemController<*>> {
		override fun get() = generateItemController()
	}
)
