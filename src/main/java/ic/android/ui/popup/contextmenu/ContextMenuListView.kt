/*
 * Vertical list that gives each item its own ContextMenuItemViewCarrier and routes each carrier's
 * closePopup to this view's closePopup property. That property is lateinit, so it must be set
 * before any row is clicked or the access throws.
 */
package ic.android.ui.popup.contextmenu

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.viewcarrier.CarrierLinearLayout

class ContextMenuListView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : CarrierLinearLayout<ContextMenuItem>(context, attrs, defStyleAttr) {
	lateinit var closePopup: () -> Unit

	init {
		this.orientation = VERTICAL
	}

	override fun generateItemController(): ItemController<*> {
		val carrier = object : ContextMenuItemViewCarrier() {
			override fun closePopup() {
				this@ContextMenuListView.closePopup()
			}
		}
		return object : ItemController<ContextMenuItemViewCarrier>() {
			override val viewCarrier = carrier

			/**
			 * Rows render only their item, not their position, so index changes need no handling.
			 */
			override fun onIndexChanged(index: Int) {

			}
		}
	}
}
