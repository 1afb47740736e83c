/*
 * Shows a context menu popup anchored to this view and not drawn over it. An anonymous
 * PopupCarrier creates a ContextMenuViewCarrier whose closePopup forwards to the popup carrier.
 * Tapping any row therefore closes the popup through that chain, and the given items become the
 * initial view state.
 */
package ic.android.ui.popup.contextmenu

import android.view.View
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.view.showPopup
import ic.android.ui.viewcarrier.ViewCarrier
import ic.pattern.carrier.GenerativeCarrier
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

fun View.showContextMenu(items: List<ContextMenuItem>) = showPopup(
	popupCarrier = object : PopupCarrier<List<ContextMenuItem>>() {
		override fun initViewCarrier(): GenerativeCarrier<View, List<ContextMenuItem>, ViewCarrier.Environment, *> {
			val popupCarrier = this
			return object : ContextMenuViewCarrier() {
				override fun closePopup() {
					popupCarrier.closePopup()
				}
			}
		}

		// The getter returns the captured list object each time it is read.
		override val initialViewState: List<ContextMenuItem> get() = items

		override fun onClosePopup() {

		}
	},
	toOverlapAnchor = false
)

/**
 * Vararg overload that wraps its arguments in a list and delegates to the list version.
 */
fun View.showContextMenu(vararg items: ContextMenuItem) = showContextMenu(
	items = ListFromArray(*items)
)
