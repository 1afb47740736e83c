/*
 * Renders a list of context menu items as a white rounded card with 16dp margins, and lets
 * ContextMenuListView build the rows. initSubject builds and styles the list once and hands it
 * this carrier's closePopup. onUpdateState pushes each new item list into it. Subclasses decide
 * what closing does.
 */
package ic.android.ui.popup.contextmenu

import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import ic.android.BaseApplication
import ic.android.R
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.units.screenDensity
import ic.struct.list.List

abstract class ContextMenuViewCarrier :
	GenerativeViewCarrier.UnitTransition<List<ContextMenuItem>>()
{
	override fun initSubject() = ContextMenuListView(activity).apply {
		layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
			leftMargin = (16 * screenDensity).toInt()
			rightMargin = (16 * screenDensity).toInt()
			topMargin = (16 * screenDensity).toInt()
			bottomMargin = (16 * screenDensity).toInt()
		}

		val color = BaseApplication.instance.resources.getColor(R.color.white)
		// The 8dp radius (16px at density 2.0) is also used below as the elevation, so the shadow
		// depth matches the rounding.
		val cornerRadius = 8 * screenDensity

		this.background = object : GradientDrawable() {
			init {
				shape = RECTANGLE
				setCornerRadius(cornerRadius)
				setColor(color)
				// A zero-width stroke draws no border.
				setStroke(0, 0)
			}

			override fun draw(canvas: Canvas) {
				super.draw(canvas)
			}
		}

		// Elevation exists only from API 21, so older devices show the card without a shadow.
		if (Build.VERSION.SDK_INT >= 21) {
			elevation = cornerRadius
		}

		// This must be assigned before any row is clicked, or the list view's lateinit closePopup
		// throws.
		closePopup = this@ContextMenuViewCarrier::closePopup
	}

	override fun onUpdateState(subject: View, state: List<ContextMenuItem>, transition: Unit?) {
		(subject as ContextMenuListView).setItems(state)
	}

	protected abstract fun closePopup()
}
