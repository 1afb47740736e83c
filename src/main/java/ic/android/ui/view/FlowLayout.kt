/*
 * Measures every child first, then runs the same placement walk twice: onMeasure uses it for the
 * widest row and the total height, and onLayout uses it to position children inside the padding.
 * Both passes share the wrapping rule, so children land where measurement counted them.
 */
package ic.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out in rows from left to right, starting a new row where the next child does
 * not fit the width.
 */
open class FlowLayout @JvmOverloads constructor (
	context: Context,
	attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

	/**
	 * Calls place(child, x, y) for each shown child and returns the bottom of the last row.
	 */
	private inline fun forEachPlacement(maxWidth: Int, place: (android.view.View, Int, Int) -> Unit): Int {
		var x = 0
		var y = 0
		var rowHeight = 0
		for (index in 0 until childCount) {
			val child = getChildAt(index)
			if (child.visibility == GONE) continue
			// A new row starts only when the current one already holds a child, so an over-wide
			// child still gets a row of its own; with width 100, children 60 and 50 land at y 0
			// and on the next row below.
			if (x > 0 && x + child.measuredWidth > maxWidth) {
				x = 0
				y += rowHeight
				rowHeight = 0
			}
			place(child, x, y)
			x += child.measuredWidth
			rowHeight = maxOf(rowHeight, child.measuredHeight)
		}
		return y + rowHeight
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		measureChildren(widthMeasureSpec, heightMeasureSpec)
		// An unspecified width never wraps, which keeps all children in one row.
		val maxWidth =
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
			else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
		var contentWidth = 0
		val contentHeight = forEachPlacement(maxWidth) { child, x, _ ->
			contentWidth = maxOf(contentWidth, x + child.measuredWidth)
		}
		setMeasuredDimension(
			resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
			resolveSize(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
		)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		forEachPlacement(right - left - paddingLeft - paddingRight) { child, x, y ->
			child.layout(
				paddingLeft + x, paddingTop + y,
				paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight
			)
		}
	}

}
