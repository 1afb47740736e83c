/*
 * Bridges the generic recycling list controller to Android views. It fixes the view type to View
 * and also implements ListController. Subclasses supply item controllers with Unit transitions in
 * the chosen environment type.
 */
package ic.android.ui.view.control.list

import android.view.View
import ic.android.ui.view.control.gen.aliases.GenerativeSetStateViewControllerWithTransAndEnv
import ic.design.control.list.ListController
import ic.util.recycler.list.RecyclingListControllerWithEnv

abstract class RecyclingViewListControllerWithEnv<
		Item: Any,
		Env: Any
>

	:

		RecyclingListControllerWithEnv<
				View,
				Item,
				Env
		>(),

		ListController<Item>
{
	abstract override fun generateItemController():

			GenerativeSetStateViewControllerWithTransAndEnv<
					Item,
					Unit,
					Env
			>
}
