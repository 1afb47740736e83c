/*
 * Picks the size a child is measured with: match-parent becomes the parent's size minus margins,
 * while wrap-content and fixed sizes pass through.
 */
package ic.gui.impl.view.frame.measure

import ic.gui.impl.view.DIMENSION_PX_MATCH_PARENT
import ic.gui.impl.view.DIMENSION_PX_WRAP_CONTENT

internal inline fun getChildDimensionToMeasure(
	measuredDimension: Int,
	childLayoutDimension: Int,
	getChildDimensionMargin: () -> Int
): Int {

	return when (childLayoutDimension) {

		DIMENSION_PX_MATCH_PARENT -> {
			// The margin lambda runs only in this branch: 300 less margins of 10 and 20 gives 270.
			measuredDimension - getChildDimensionMargin()
		}

		DIMENSION_PX_WRAP_CONTENT -> {
			DIMENSION_PX_WRAP_CONTENT
		}

		else -> childLayoutDimension

	}

}
