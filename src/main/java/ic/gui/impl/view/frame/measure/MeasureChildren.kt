/*
 * Measures children against the parent's measured size and returns the largest margin-inclusive
 * width and height, packed as a Long. For each child it reads the layout size, resolves each axis
 * with getChildDimensionToMeasure, calls measureChild with the result, and adds the margins back
 * onto the measured size. Width and height are tracked as separate maxima, so they may come from
 * different children.
 */
package ic.gui.impl.view.frame.measure

import ic.base.vectors.int32vec2.createInt32Vec2
import ic.base.vectors.int32vec2.getXFromInt32Vec2
import ic.base.vectors.int32vec2.getYFromInt32Vec2
import ic.throwables.Break

internal inline fun measureChildren(
	measuredSize: Long,
	childrenCount: Int,
	getChildLeftMargin: (index: Int) -> Int,
	getChildRightMargin: (index: Int) -> Int,
	getChildTopMargin: (index: Int) -> Int,
	getChildBottomMargin: (index: Int) -> Int,
	measureChild: (index: Int, widthToMeasure: Int, heightToMeasure: Int) -> Long,
	getChildLayoutSize: (index: Int) -> Long
) : Long {

	// The parent's size is unpacked once, before the loop, because every child resolves against
	// it.
	val measuredWidth = getXFromInt32Vec2(measuredSize)
	val measuredHeight = getYFromInt32Vec2(measuredSize)

	var index = 0

	var width = 0
	var height = 0

	while (index < childrenCount) {

		// A Break thrown by a callback stops measuring the remaining children
		try {

			val childLayoutSize = getChildLayoutSize(index)

			// A match-parent width of 300 with margins of 10 and 20 yields 270; wrap-content and
			// fixed sizes pass through unchanged.
			val sizeToMeasure = createInt32Vec2(
				x = getChildDimensionToMeasure(
					measuredDimension = measuredWidth,
					childLayoutDimension = getXFromInt32Vec2(childLayoutSize),
					getChildDimensionMargin = {
						getChildLeftMargin(index) + getChildRightMargin(index)
					}
				),
				y = getChildDimensionToMeasure(
					measuredDimension = measuredHeight,
					childLayoutDimension = getYFromInt32Vec2(childLayoutSize),
					getChildDimensionMargin = {
						getChildTopMargin(index) + getChildBottomMargin(index)
					}
				)
			)

			val childMeasuredSize = measureChild(
				index,
				getXFromInt32Vec2(sizeToMeasure),
				getYFromInt32Vec2(sizeToMeasure)
			)

			val childWidth = getChildLeftMargin(index) + getXFromInt32Vec2(childMeasuredSize) + getChildRightMargin(index)
			val childHeight = getChildTopMargin(index) + getYFromInt32Vec2(childMeasuredSize) + getChildBottomMargin(index)

			if (childWidth > width)
				width = childWidth

			if (childHeight > height)
				height = childHeight

		} catch (breakThrowable: Break) {
			break
		}

		++index

	}

	// The combined size is built and returned.
	return createInt32Vec2(x = width, y = height)

}
