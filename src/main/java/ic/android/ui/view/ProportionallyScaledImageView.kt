/*
 * Sizes an image view to the image's own proportions. It first measures itself with no limits to
 * learn its natural width-to-height ratio. It then keeps the one dimension the parent fixes with
 * EXACTLY and derives the other. FIT_CENTER scales the image evenly within the result.
 */
package ic.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class ProportionallyScaledImageView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

	init {
		scaleType = ImageView.ScaleType.FIT_CENTER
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

		// UNSPECIFIED on both axes yields the natural size that the ratio is taken from.
		super.onMeasure(
			MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
			MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
		)

		// If the natural height is 0, this division gives infinity or NaN.
		val aspectRatio = measuredWidth / measuredHeight.toFloat()

		val widthSizeNotNull = widthSize
		val heightSizeNotNull = heightSize

		// Natural size 400x200 gives ratio 2, so an exact height of 100 makes the width 200. If
		// both or neither dimension is exact, the view is 0x0.
		when {
			widthSizeNotNull != null && heightSize == null -> {
				setMeasuredDimension(widthSizeNotNull, (widthSizeNotNull / aspectRatio).toInt())
			}
			widthSize == null && heightSizeNotNull != null -> {
				setMeasuredDimension((heightSizeNotNull * aspectRatio).toInt(), heightSizeNotNull)
			}
			else -> setMeasuredDimension(0, 0)
		}
	}
}
