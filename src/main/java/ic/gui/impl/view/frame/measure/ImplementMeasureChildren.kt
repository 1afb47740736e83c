/*
 * Measures each child in index order and returns the largest margin-inclusive width and height as
 * one packed Long. This overload takes each child's size to measure ready-made from
 * getChildSizeToMeasure and hands its x and y to measureChild.
 */
package ic.gui.impl.view.frame.measure

import ic.base.vectors.int32vec2.createInt32Vec2
import ic.base.vectors.int32vec2.getXFromInt32Vec2
import ic.base.vectors.int32vec2.getYFromInt32Vec2
import ic.throwables.Break

internal inline fun measureChildren(
	childrenCount: Int,
	getChildSizeToMeasure: (index: Int) -> Long,
	getChildLeftMargin: (index: Int) -> Int,
	getChildRightMargin: (index: Int) -> Int,
	getChildTopMargin: (index: Int) -> Int,
	getChildBottomMargin: (index: Int) -> Int,
	measureChild: (index: Int, widthToMeasure: Int, heightToMeasure: Int) -> Long
): Long {

	var index = 0

	var width = 0
	var height = 0

	while (index < childrenCount) {

		// A Break thrown by a callback stops measuring the remaining children
		try {

			val sizeToMeasure = getChildSizeToMeasure(index)

			val childMeasuredSize = measureChild(
				index,
				getXFromInt32Vec2(sizeToMeasure),
				getYFromInt32Vec2(sizeToMeasure)
			)

			// A child measured 100 wide with margins of 5 and 5 takes up 110.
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

	// With no children, or a Break on the first child, the result is zero by zero.
	return createInt32Vec2(x = width, y = height)

}
