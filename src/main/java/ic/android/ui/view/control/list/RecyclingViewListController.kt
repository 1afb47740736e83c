/*
 * Fixes the environment of the recycling view list controller to ViewEnvironment. Subclasses must
 * supply item controllers whose state is the item, whose transition is Unit and whose environment
 * is ViewEnvironment.
 */
package ic.android.ui.view.control.list

import ic.android.ui.view.control.ViewEnvironment
import ic.android.ui.view.control.gen.aliases.GenerativeSetStateViewControllerWithTransAndEnv

abstract class RecyclingViewListController<Item: Any> :

		RecyclingViewListControllerWithEnv<
				Item,
				ViewEnvironment
		>()
{
	abstract override fun generateItemController():

			GenerativeSetStateViewControllerWithTransAndEnv<
					Item,
					Unit,
					ViewEnvironment
			>
}
