/*
 * Lays children out at a design size of intrinsicSize pixels along one axis, then scales them
 * evenly so that axis fills the exact size the parent gives. Only one of width or height may be
 * EXACTLY. Children are measured with intrinsicSize on that axis and no limit on the other. The
 * largest size found on the free axis, times the scale, becomes this view's other dimension. Every
 * child keeps its unscaled measured size; the shared scale and a top-left pivot set on every child
 * only change how they are drawn.
 */
package ic.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ic.android.R
import ic.throwables.Break

class ProportionallyScaledView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	/**
	 * Read from the intrinsicSize dimension attribute, 0 if absent; with 0 the scale division
	 * below gives infinity.
	 */
	private var _intrinsicSize: Int = 0

	init {
		attrs ?.let {
			val typedAttrs = context.obtainStyledAttributes(
				attrs, R.styleable.ProportionallyScaledView
			)
			_intrinsicSize = typedAttrs.getDimensionPixelSize(
				R.styleable.ProportionallyScaledView_intrinsicSize, 0
			)
			typedAttrs.recycle()
		}
	}

	var intrinsicSize: Int
		get() = _intrinsicSize
		set(value) {
			_intrinsicSize = value; requestLayout()
		}

	protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

		val widthMode = MeasureSpec.getMode(widthMeasureSpec)
		val widthSize = when (widthMode) {
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
			else -> null
		}

		val heightMode = MeasureSpec.getMode(heightMeasureSpec)
		val heightSize = when (heightMode) {
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
			else -> null
		}

		val scale: Float
		val widthSizeNotNull = widthSize
		val heightSizeNotNull = heightSize
		when {
			widthSize == null && heightSizeNotNull != null -> {
				var width = 0
				// A Break thrown while looping ends the loop and keeps the widest width found so
				// far.
				try {
					for (index in 0 until this.childCount) {
						val view = getChildAt(index)
						view.measure(
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(intrinsicSize, MeasureSpec.EXACTLY)
						)
						if (view.measuredWidth > width) width = view.measuredWidth
					}
				} catch (b: Break) {}
				// With intrinsicSize 100 and exact height 300 the scale is 3, so a widest child of
				// 80 makes this view 240 wide.
				scale = heightSizeNotNull / intrinsicSize.toFloat()
				 setMeasuredDimension((width * scale).toInt(), heightSizeNotNull)
			}
			widthSizeNotNull != null && heightSize == null -> {
				var height = 0
				try {
					for (index in 0 until this.childCount) {
						val view = getChildAt(index)
						view.measure(
							MeasureSpec.makeMeasureSpec(intrinsicSize, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
						)
						if (view.measuredHeight > height) height = view.measuredHeight
					}
				} catch (b: Break) {}
				// With intrinsicSize 100 and exact width 200 the scale is 2, so a tallest child of
				// 150 makes this view 300 tall.
				scale = widthSizeNotNull / intrinsicSize.toFloat()
				setMeasuredDimension(widthSizeNotNull, (height * scale).toInt())
			}
			else -> throw IllegalStateException(
				"width: $widthSize, height: $heightSize"
			)
		}

		try {
			for (index in 0 until this.childCount) {
				val view = getChildAt(index)
				// A top-left pivot makes scaled children grow from the layout origin, so they fill
				// the measured area rather than spreading out evenly from their centres.
				view.pivotX = 0f
				view.pivotY = 0f
				view.scaleX = scale
				view.scaleY = scale
			}
		} catch (b: Break) {}
	}
}
