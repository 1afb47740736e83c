/*
 * Splits a packed child layout size into x and y, resolves each axis with
 * getChildDimensionToMeasure against the parent's measured width or height, and packs both results
 * back into one Long.
 */
package ic.gui.impl.view.frame.measure

import ic.base.vectors.int32vec2.createInt32Vec2
import ic.base.vectors.int32vec2.getXFromInt32Vec2
import ic.base.vectors.int32vec2.getYFromInt32Vec2

internal inline fun getChildSizeToMeasure(
	measuredWidth: Int,
	measuredHeight: Int,
	childLayoutSize: Long,
	getChildLeftMargin: () -> Int,
	getChildRightMargin: () -> Int,
	getChildTopMargin: () -> Int,
	getChildBottomMargin: () -> Int
): Long {

	// The horizontal margin is left plus right and the vertical margin is top plus bottom; each
	// sum is computed only when that axis is match-parent.
	return createInt32Vec2(
		x = getChildDimensionToMeasure(
			measuredDimension = measuredWidth,
			childLayoutDimension = getXFromInt32Vec2(childLayoutSize),
			getChildDimensionMargin = {
				getChildLeftMargin() + getChildRightMargin()
			}
		),
		y = getChildDimensionToMeasure(
			measuredDimension = measuredHeight,
			childLayoutDimension = getYFromInt32Vec2(childLayoutSize),
			getChildDimensionMargin = {
				getChildTopMargin() + getChildBottomMargin()
			}
		)
	)

}
