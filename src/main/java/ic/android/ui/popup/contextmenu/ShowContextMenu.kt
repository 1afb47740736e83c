package ic.android.ui.popup.contextmenu

import android.view.View
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.view.showPopup
import ic.android.ui.viewcarrier.ViewCarrier
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

fun View.showContextMenu(items: List<ContextMenuItem>) = showPopup(
	parent = this,
	carrier = object : PopupCarrier<List<ContextMenuItem>>() {
		override fun initViewCarrier(): GenerativeCarrier<View, List<ContextMenuItem>, ViewCarrier.Environment, *> {
			val popupCarrier = this
			return object : ContextMenuViewCarrier() {
				/**
				 * Row taps close the popup through the enclosing PopupCarrier.
				 */
				override fun closePopup() {
					popupCarrier.closePopup()
				}
			}
		}

		override fun getInitialViewState(): List<ContextMenuItem> = items

		override fun onClosePopup() {

		}
	},
	keepOnScreen = false
)

/**
 * Convenience form wrapping the given items in a list.
 */
fun View.showContextMenu(vararg items: ContextMenuItem) = showContextMenu(
	items = ListFromArray(*items)
)
