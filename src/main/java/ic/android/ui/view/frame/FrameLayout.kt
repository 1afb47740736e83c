/*
 * Provides an Android frame container that takes part in the ic gui layer's own measuring and
 * touch dispatch. Touches go through one handler, built at construction from three swappable
 * handlers: a high-priority one, an overridable intrinsic one and a low-priority one. measureSize
 * sizes the container in two passes. If either requested dimension is Int.MIN_VALUE, it first
 * measures every child unconstrained and takes the largest child size plus margins; it then
 * measures each child again against the resolved container size and returns that size packed into
 * a Long. Children that implement ViewImplementation are asked through measureSize, and all others
 * through the platform measure call with MeasureSpecs.
 */
package ic.android.ui.view.frame

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.Touchable
import ic.android.ui.touch.viewgroup.createViewGroupTouchHandler
import ic.base.vectors.int32vec2.Int32Vec2
import ic.base.vectors.int32vec2.ext.x
import ic.base.vectors.int32vec2.ext.y
import ic.gui.impl.view.ViewGroupImplementation
import ic.gui.impl.view.ViewImplementation
import ic.throwables.Break
import ic.throwables.WrongValue

open class FrameLayout @JvmOverloads constructor(
	context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
) : android.widget.FrameLayout(context, attrs, defStyleAttr), Touchable, ViewGroupImplementation {

	/**
	 * Read by touchHandler through a lambda, so a newly assigned handler is used the next time
	 * that lambda runs, without rebuilding touchHandler.
	 */
	var highPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

	/**
	 * Read through a lambda in the same way as highPriorityTouchHandler, and passed last of the
	 * three to createViewGroupTouchHandler.
	 */
	var lowPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

	/**
	 * Subclasses override this getter to add their own handling; because it is read through a
	 * lambda, its value is fetched on each call rather than fixed during construction.
	 */
	protected open val intrinsicTouchHandler: TouchHandler get() = TouchHandler.AlwaysForget

	/**
	 * Built once during construction; the three handlers it reads may change later, but the way
	 * they are combined stays fixed.
	 */
	override val touchHandler: TouchHandler = createViewGroupTouchHandler(
		viewGroup = this,
		getHighPriorityTouchHandler = { highPriorityTouchHandler },
		getIntrinsicTouchHandler = { intrinsicTouchHandler },
		getLowPriorityTouchHandler = { lowPriorityTouchHandler }
	)

	override fun layoutChildren(width: Int, height: Int) {
		TODO("Not yet implemented")
	}

	/**
	 * Returns the container size, packed by Int32Vec2 into a Long. Each dimension other than
	 * Int.MIN_VALUE is returned as given. A dimension equal to Int.MIN_VALUE becomes the largest
	 * child extent plus margins on that axis, or 0 when there are no children. Afterwards each
	 * child receives a second measure call against the final container size.
	 */
	override fun measureSize(
		width: Int,
		height: Int
	): Long {
		val N = childCount
		// The first pass runs only when at least one axis is open; with both axes fixed, for
		// example (300, 200), the result is (300, 200) and only the second pass measures children.
		val containerSize = if (
			width == Int.MIN_VALUE ||
			height == Int.MIN_VALUE
		) {
			var maxMeasuredWidthPx = 0
			var maxMeasuredHeightPx = 0
			for (i in 0 until N) {
				try {
					// In this pass every child gets Int.MIN_VALUE on both axes, which selects an
					// UNSPECIFIED spec on both axes for platform views.
					val _childMaxAvailableSize = Int32Vec2(Int.MIN_VALUE, Int.MIN_VALUE)
					val childMaxAvailableWidthPx = _childMaxAvailableSize.x
					val childMaxAvailableHeightPx = _childMaxAvailableSize.y
					val childMeasuredSize = getChildAt(i).let {
						if (it is ViewImplementation) it.measureSize(
							childMaxAvailableWidthPx,
							childMaxAvailableHeightPx
						)
						else {
							// Maps a gui size to a MeasureSpec: Int.MIN_VALUE gives UNSPECIFIED
							// with size 0, Int.MAX_VALUE throws WrongValue.Runtime, and any other
							// value gives EXACTLY that size.
							val widthSpec = if (childMaxAvailableWidthPx == Int.MIN_VALUE) {
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
							}
							else if (childMaxAvailableWidthPx != Int.MAX_VALUE) {
								View.MeasureSpec.makeMeasureSpec(childMaxAvailableWidthPx, View.MeasureSpec.EXACTLY)
							}
							else throw WrongValue.Runtime()
							val heightSpec = if (childMaxAvailableHeightPx == Int.MIN_VALUE) {
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
							}
							else if (childMaxAvailableHeightPx != Int.MAX_VALUE) {
								View.MeasureSpec.makeMeasureSpec(childMaxAvailableHeightPx, View.MeasureSpec.EXACTLY)
							}
							else throw WrongValue.Runtime()
							// The platform measure call stores its result in the child, so
							// measuredWidth and measuredHeight are read only after it returns.
							it.measure(widthSpec, heightSpec)
							Int32Vec2(it.measuredWidth, it.measuredHeight)
						}
					}
					val childMeasuredWidthPx = childMeasuredSize.x
					val childMeasuredHeightPx = childMeasuredSize.y
					// Margins count only when the child's layout params are MarginLayoutParams;
					// otherwise both sides add 0.
					val childMeasuredMarginsWidthPx = let {
						val childMarginLayoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
						(childMarginLayoutParams?.leftMargin ?: 0) +
						(childMarginLayoutParams?.rightMargin ?: 0)
					}
					val childMeasuredMarginsHeightPx = let {
						val childMarginLayoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
						(childMarginLayoutParams?.topMargin ?: 0) +
						(childMarginLayoutParams?.bottomMargin ?: 0)
					}
					val childMarginsWidthPx = childMeasuredWidthPx + childMeasuredMarginsWidthPx
					val childMarginsHeightPx = childMeasuredHeightPx + childMeasuredMarginsHeightPx
					// The maxima are kept per axis, so the widest and the tallest child can
					// differ. Example: child A at 120x40 with margins 10+10 and 5+5 gives 140x50,
					// and child B at 200x30 without margins gives 200x30, so the maxima are 200
					// and 50.
					if (childMarginsWidthPx > maxMeasuredWidthPx) maxMeasuredWidthPx = childMarginsWidthPx
					if (childMarginsHeightPx > maxMeasuredHeightPx) maxMeasuredHeightPx = childMarginsHeightPx
				}
				catch (stop: Break) {
					// A Break thrown while handling a child ends the loop; the maxima from earlier
					// children are kept.
					break
				}
			}
			val measuredSize = Int32Vec2(maxMeasuredWidthPx, maxMeasuredHeightPx)
			val measuredWidthPx: Int = measuredSize.x
			val measuredHeightPx: Int = measuredSize.y
			// Only an open axis takes the measured value. Continuing the example with width
			// Int.MIN_VALUE and height 500, the container size is (200, 500).
			Int32Vec2(
				if (width == Int.MIN_VALUE) measuredWidthPx else width,
				if (height == Int.MIN_VALUE) measuredHeightPx else height
			)
		}
		else Int32Vec2(width, height)

		// Second pass: children are measured against the container size, which is returned unchanged
		val containerSizeX = containerSize.x
		val containerSizeY = containerSize.y
		var maxMeasuredWidthPx = 0
		var maxMeasuredHeightPx = 0
		for (i in 0 until N) {
			try {
				val _childLayoutParams = getChildAt(i).layoutParams
				val _childSize = Int32Vec2(_childLayoutParams.width, _childLayoutParams.height)
				// The layout-param width is resolved against the container. Int.MAX_VALUE becomes
				// the container width minus the left and right margins, Int.MIN_VALUE passes
				// through to be measured unconstrained, and any other value is used as an exact
				// size. With a container width of 200 and margins of 10+10, a child asking for
				// Int.MAX_VALUE gets 180.
				val childWidthPx = _childSize.x.let {
					if (it == Int.MAX_VALUE) let {
						val leftMargin = let {
							val layoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
							layoutParams?.leftMargin ?: 0
						}
						val rightMargin = let {
							val layoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
							layoutParams?.rightMargin ?: 0
						}
						containerSizeX - (leftMargin + rightMargin)
					}
					else if (it == Int.MIN_VALUE) Int.MIN_VALUE
					else it
				}
				// Height follows the same rule, using the top and bottom margins and the container
				// height.
				val childHeightPx = _childSize.y.let {
					if (it == Int.MAX_VALUE) let {
						val topMargin = let {
							val layoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
							layoutParams?.topMargin ?: 0
						}
						val bottomMargin = let {
							val layoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
							layoutParams?.bottomMargin ?: 0
						}
						containerSizeY - (topMargin + bottomMargin)
					}
					else if (it == Int.MIN_VALUE) Int.MIN_VALUE
					else it
				}
				val _childMaxAvailableSize = Int32Vec2(childWidthPx, childHeightPx)
				val childMaxAvailableWidthPx = _childMaxAvailableSize.x
				val childMaxAvailableHeightPx = _childMaxAvailableSize.y
				// Same dispatch as in the first pass, but with the sizes resolved for this child
				// instead of Int.MIN_VALUE on both axes.
				val childMeasuredSize = getChildAt(i).let {
					if (it is ViewImplementation) it.measureSize(
						childMaxAvailableWidthPx,
						childMaxAvailableHeightPx
					)
					else {
						val widthSpec = if (childMaxAvailableWidthPx == Int.MIN_VALUE) {
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
						}
						else if (childMaxAvailableWidthPx != Int.MAX_VALUE) {
							View.MeasureSpec.makeMeasureSpec(childMaxAvailableWidthPx, View.MeasureSpec.EXACTLY)
						}
						else throw WrongValue.Runtime()
						val heightSpec = if (childMaxAvailableHeightPx == Int.MIN_VALUE) {
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
						}
						else if (childMaxAvailableHeightPx != Int.MAX_VALUE) {
							View.MeasureSpec.makeMeasureSpec(childMaxAvailableHeightPx, View.MeasureSpec.EXACTLY)
						}
						else throw WrongValue.Runtime()
						it.measure(widthSpec, heightSpec)
						Int32Vec2(it.measuredWidth, it.measuredHeight)
					}
				}
				val childMeasuredWidthPx = childMeasuredSize.x
				val childMeasuredHeightPx = childMeasuredSize.y
				val childMeasuredMarginsWidthPx = let {
					val childMarginLayoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
					(childMarginLayoutParams?.leftMargin ?: 0) +
					(childMarginLayoutParams?.rightMargin ?: 0)
				}
				val childMeasuredMarginsHeightPx = let {
					val childMarginLayoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
					(childMarginLayoutParams?.topMargin ?: 0) +
					(childMarginLayoutParams?.bottomMargin ?: 0)
				}
				val childMarginsWidthPx = childMeasuredWidthPx + childMeasuredMarginsWidthPx
				val childMarginsHeightPx = childMeasuredHeightPx + childMeasuredMarginsHeightPx
				if (childMarginsWidthPx > maxMeasuredWidthPx) maxMeasuredWidthPx = childMarginsWidthPx
				if (childMarginsHeightPx > maxMeasuredHeightPx) maxMeasuredHeightPx = childMarginsHeightPx
			}
			catch (stop: Break) {
				// As in the first pass, a Break stops measuring the remaining children.
				break
			}
		}
		Int32Vec2(maxMeasuredWidthPx, maxMeasuredHeightPx)
		// The result depends only on the inputs and, for an open axis, on the first pass; the
		// second pass only delivers sizes to the children.
		return containerSize
	}


	/**
	 * Repeats measureSize step for step: the same open-axis first pass, the same second pass over
	 * the children and the same returned value. The two give matching results only while both
	 * bodies are kept identical.
	 */
	private fun implementMeasureSize(
		width: Int,
		height: Int
	): Long {
		val N = childCount
		// As in measureSize, the child scan runs only when width or height is Int.MIN_VALUE;
		// otherwise the inputs are taken as the container size.
		val containerSize = if (
			width == Int.MIN_VALUE ||
			height == Int.MIN_VALUE
		) {
			var maxMeasuredWidthPx = 0
			var maxMeasuredHeightPx = 0
			for (i in 0 until N) {
				try {
					// Children are first offered Int.MIN_VALUE on both axes, so platform views get
					// UNSPECIFIED specs.
					val _childMaxAvailableSize = Int32Vec2(Int.MIN_VALUE, Int.MIN_VALUE)
					val childMaxAvailableWidthPx = _childMaxAvailableSize.x
					val childMaxAvailableHeightPx = _childMaxAvailableSize.y
					val childMeasuredSize = getChildAt(i).let {
						if (it is ViewImplementation) it.measureSize(
							childMaxAvailableWidthPx,
							childMaxAvailableHeightPx
						)
						else {
							val widthSpec = if (childMaxAvailableWidthPx == Int.MIN_VALUE) {
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
							}
							else if (childMaxAvailableWidthPx != Int.MAX_VALUE) {
								View.MeasureSpec.makeMeasureSpec(childMaxAvailableWidthPx, View.MeasureSpec.EXACTLY)
							}
							else throw WrongValue.Runtime()
							val heightSpec = if (childMaxAvailableHeightPx == Int.MIN_VALUE) {
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
							}
							else if (childMaxAvailableHeightPx != Int.MAX_VALUE) {
								View.MeasureSpec.makeMeasureSpec(childMaxAvailableHeightPx, View.MeasureSpec.EXACTLY)
							}
							else throw WrongValue.Runtime()
							it.measure(widthSpec, heightSpec)
							Int32Vec2(it.measuredWidth, it.measuredHeight)
						}
					}
					val childMeasuredWidthPx = childMeasuredSize.x
					val childMeasuredHeightPx = childMeasuredSize.y
					// Margins add to a child's extent only when its layout params are
					// MarginLayoutParams.
					val childMeasuredMarginsWidthPx = let {
						val childMarginLayoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
						(childMarginLayoutParams?.leftMargin ?: 0) +
						(childMarginLayoutParams?.rightMargin ?: 0)
					}
					val childMeasuredMarginsHeightPx = let {
						val childMarginLayoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
						(childMarginLayoutParams?.topMargin ?: 0) +
						(childMarginLayoutParams?.bottomMargin ?: 0)
					}
					val childMarginsWidthPx = childMeasuredWidthPx + childMeasuredMarginsWidthPx
					val childMarginsHeightPx = childMeasuredHeightPx + childMeasuredMarginsHeightPx
					// Running maxima per axis, updated only when a child's size plus margins is
					// strictly larger.
					if (childMarginsWidthPx > maxMeasuredWidthPx) maxMeasuredWidthPx = childMarginsWidthPx
					if (childMarginsHeightPx > maxMeasuredHeightPx) maxMeasuredHeightPx = childMarginsHeightPx
				}
				catch (stop: Break) {
					break
				}
			}
			val measuredSize = Int32Vec2(maxMeasuredWidthPx, maxMeasuredHeightPx)
			val measuredWidthPx: Int = measuredSize.x
			val measuredHeightPx: Int = measuredSize.y
			// An open axis takes the largest child extent, and a fixed axis keeps the caller's
			// value.
			Int32Vec2(
				if (width == Int.MIN_VALUE) measuredWidthPx else width,
				if (height == Int.MIN_VALUE) measuredHeightPx else height
			)
		}
		else Int32Vec2(width, height)

		// Second pass: children are measured against the container size, which is returned unchanged
		val containerSizeX = containerSize.x
		val containerSizeY = containerSize.y
		var maxMeasuredWidthPx = 0
		var maxMeasuredHeightPx = 0
		for (i in 0 until N) {
			try {
				val _childLayoutParams = getChildAt(i).layoutParams
				val _childSize = Int32Vec2(_childLayoutParams.width, _childLayoutParams.height)
				// Int.MAX_VALUE in layout params fills the container minus the horizontal margins;
				// Int.MIN_VALUE and explicit sizes pass through unchanged.
				val childWidthPx = _childSize.x.let {
					if (it == Int.MAX_VALUE) let {
						val leftMargin = let {
							val layoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
							layoutParams?.leftMargin ?: 0
						}
						val rightMargin = let {
							val layoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
							layoutParams?.rightMargin ?: 0
						}
						containerSizeX - (leftMargin + rightMargin)
					}
					else if (it == Int.MIN_VALUE) Int.MIN_VALUE
					else it
				}
				// Vertical resolution mirrors the horizontal one, using the top and bottom margins
				// and the container height.
				val childHeightPx = _childSize.y.let {
					if (it == Int.MAX_VALUE) let {
						val topMargin = let {
							val layoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
							layoutParams?.topMargin ?: 0
						}
						val bottomMargin = let {
							val layoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
							layoutParams?.bottomMargin ?: 0
						}
						containerSizeY - (topMargin + bottomMargin)
					}
					else if (it == Int.MIN_VALUE) Int.MIN_VALUE
					else it
				}
				val _childMaxAvailableSize = Int32Vec2(childWidthPx, childHeightPx)
				val childMaxAvailableWidthPx = _childMaxAvailableSize.x
				val childMaxAvailableHeightPx = _childMaxAvailableSize.y
				// ViewImplementation children receive the resolved sizes directly, while others
				// get MeasureSpecs built by the same mapping as above.
				val childMeasuredSize = getChildAt(i).let {
					if (it is ViewImplementation) it.measureSize(
						childMaxAvailableWidthPx,
						childMaxAvailableHeightPx
					)
					else {
						val widthSpec = if (childMaxAvailableWidthPx == Int.MIN_VALUE) {
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
						}
						else if (childMaxAvailableWidthPx != Int.MAX_VALUE) {
							View.MeasureSpec.makeMeasureSpec(childMaxAvailableWidthPx, View.MeasureSpec.EXACTLY)
						}
						else throw WrongValue.Runtime()
						val heightSpec = if (childMaxAvailableHeightPx == Int.MIN_VALUE) {
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
						}
						else if (childMaxAvailableHeightPx != Int.MAX_VALUE) {
							View.MeasureSpec.makeMeasureSpec(childMaxAvailableHeightPx, View.MeasureSpec.EXACTLY)
						}
						else throw WrongValue.Runtime()
						it.measure(widthSpec, heightSpec)
						Int32Vec2(it.measuredWidth, it.measuredHeight)
					}
				}
				val childMeasuredWidthPx = childMeasuredSize.x
				val childMeasuredHeightPx = childMeasuredSize.y
				val childMeasuredMarginsWidthPx = let {
					val childMarginLayoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
					(childMarginLayoutParams?.leftMargin ?: 0) +
					(childMarginLayoutParams?.rightMargin ?: 0)
				}
				val childMeasuredMarginsHeightPx = let {
					val childMarginLayoutParams = getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams
					(childMarginLayoutParams?.topMargin ?: 0) +
					(childMarginLayoutParams?.bottomMargin ?: 0)
				}
				val childMarginsWidthPx = childMeasuredWidthPx + childMeasuredMarginsWidthPx
				val childMarginsHeightPx = childMeasuredHeightPx + childMeasuredMarginsHeightPx
				if (childMarginsWidthPx > maxMeasuredWidthPx) maxMeasuredWidthPx = childMarginsWidthPx
				if (childMarginsHeightPx > maxMeasuredHeightPx) maxMeasuredHeightPx = childMarginsHeightPx
			}
			catch (stop: Break) {
				// A Break ends the second pass early, leaving the later children unmeasured in
				// this call.
				break
			}
		}
		Int32Vec2(maxMeasuredWidthPx, maxMeasuredHeightPx)
		// Returns the container size computed before the second pass.
		return containerSize
	}

}
