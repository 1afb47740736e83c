/*
 * Lets callers pass a lambda where VerticalListView.open expects a Getter of item controllers.
 * Each get() on the wrapper invokes the lambda anew.
 */
package ic.android.ui.view.list.ext

import android.view.View
import ic.android.ui.view.control.ViewEnvironment
import ic.android.ui.view.list.VerticalListView
import ic.design.control.gen.GenerativeSetStateControllerWithTransAndEnv
import ic.design.control.list.ListController
import ic.interfaces.getter.Getter

/**
 * Returns the ListController from the Getter-based open overload unchanged.
 */
fun <Item : Any> VerticalListView.open(generateItemController: () -> GenerativeSetStateControllerWithTransAndEnv<View, Item, Unit, ViewEnvironment>): ListController<Item> =
	open(object : Getter<GenerativeSetStateControllerWithTransAndEnv<View, Item, Unit, ViewEnvironment>> {
		override fun get() = generateItemController()
	})
