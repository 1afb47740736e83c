/*
 * Resolves a parent dimension: wrap-content takes the largest child extent, and any other value is
 * kept.
 */
package ic.gui.impl.view.frame.measure

import ic.gui.impl.view.DIMENSION_PX_WRAP_CONTENT

internal inline fun getMeasuredDimension(
	dimensionToMeasure: Int,
	measuredChildrenDimension: Int
): Int {

	return when (dimensionToMeasure) {

		DIMENSION_PX_WRAP_CONTENT -> measuredChildrenDimension

		else -> dimensionToMeasure

	}

}
