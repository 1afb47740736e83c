/*
 * Opens a ViewGroup as a list controller: an anonymous RecyclingViewListController asks the given
 * factory for each item controller and is opened before it is returned.
 */
package ic.android.ui.view.control.list

import android.view.ViewGroup
import ic.android.ui.view.control.ViewEnvironment
import ic.android.ui.view.control.gen.aliases.GenerativeSetStateViewControllerWithTransAndEnv
import ic.android.ui.view.viewgroup.ext.editableChildren
import ic.design.control.list.ListController

fun <Item: Any> ViewGroup.openAsListController(
		generateItemController:
		() -> GenerativeSetStateViewControllerWithTransAndEnv<
				Item,
				Unit,
				ViewEnvironment
		>
): ListController<Item> = object : RecyclingViewListController<Item>() {

	override fun generateItemController() = generateItemController.invoke()

} .also {

	// The subject is the group's editable children, and the environment carries the group's
	// context with the group itself as parent view.
	it.open(
		subject = editableChildren,
		environment = ViewEnvironment(
			context = context,
			parentView = this
		)
	)

}
