/*
 * Renders one context menu item as a clickable, all-caps, dark gray text row, and makes a click
 * close the popup before running the item's action. The text view is created once in initSubject,
 * and onUpdateState relabels it for each item state. Subclasses supply closePopup.
 */
package ic.android.ui.popup.contextmenu

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import ic.android.BaseApplication
import ic.android.R
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.units.screenDensity

abstract class ContextMenuItemViewCarrier :
	GenerativeViewCarrier.UnitTransition<ContextMenuItem>()
{
	override fun initSubject() = TextView(activity).apply {
		layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
		// These four calls give 16dp left and right padding and 8dp top and bottom padding; at
		// density 2.0 that is 32px and 16px.
		setPadding((16 * screenDensity).toInt(), paddingTop, paddingRight, paddingBottom)
		setPadding(paddingLeft, paddingTop, (16 * screenDensity).toInt(), paddingBottom)
		setPadding(paddingLeft, (8 * screenDensity).toInt(), paddingRight, paddingBottom)
		setPadding(paddingLeft, paddingTop, paddingRight, (8 * screenDensity).toInt())
		this.setTextColor(BaseApplication.instance.resources.getColor(R.color.darkGray))
		this.setTextSize(
			TypedValue.COMPLEX_UNIT_PX,
			14 * BaseApplication.instance.resources.displayMetrics.scaledDensity
		)
		this.isAllCaps = true
		this.isClickable = true
	}

	override fun onUpdateState(subject: View, state: ContextMenuItem, transition: Unit?) {
		(subject as TextView).text = state.name
		// The listener is replaced on every update, so a reused row always runs the current item's
		// action.
		subject.setOnClickListener {
			closePopup()
			state.onClick()
		}
	}

	protected abstract fun closePopup()
}
