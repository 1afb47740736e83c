/*
 * Vertical list of discount rows that lines them up after each setItems by giving every row's left
 * block the same width, the largest natural width among them. open supplies the controller that
 * builds a PartnerDiscountsItemViewCarrier per row.
 */
package tma.udrive.ui.main.partners.categories.other

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ic.android.ui.view.deprecated.rll.RecyclerLinearLayout
import ic.android.ui.view.deprecated.rll.ext.open
import ic.struct.list.List
import tma.udrive.R
import tma.udrive.model.partners.dynamic.DynamicPartnerDiscount

class PartnerDiscountsListView
@JvmOverloads
constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : RecyclerLinearLayout<DynamicPartnerDiscount>(
	context, attrs, defStyleAttr
) {

	init {
		orientation = VERTICAL
	}

	fun open() {
		open {
			ItemController(PartnerDiscountsItemViewCarrier())
		}
	}

	override fun setItems(items: List<DynamicPartnerDiscount>) {
		// Runs after the base call so both loops walk the rows for the new items.
		super.setItems(items)
		run {
			var maxWidth = 0
			for (index in 0 until childCount) {
				val child = getChildAt(index)
				val leftLayout = child.findViewById<LinearLayout>(R.id.leftLayout)
				// UNSPECIFIED lets each left block report its natural content width, not the width
				// set on an earlier pass; for example, widths 40, 72 and 55 give maxWidth 72.
				leftLayout.measure(
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				)
				val width = child.findViewById<LinearLayout>(R.id.leftLayout).measuredWidth
				if (width > maxWidth) {
					maxWidth = width
				}
			}
			// The second pass writes that maximum into every left block. With no rows, both loops
			// are skipped.
			for (index in 0 until childCount) {
				val child = getChildAt(index)
				val leftLayout = child.findViewById<LinearLayout>(R.id.leftLayout)
				val params = child.findViewById<LinearLayout>(R.id.leftLayout).layoutParams
				params.width = maxWidth
				leftLayout.layoutParams = params
			}
		}
	}
}
