/*
 * Sizes a frame layout from the one dimension its parent fixes with EXACTLY and derives the other
 * so that width / height equals aspectRatio. It then measures every child to exactly that final
 * size. The ratio comes from the aspectRatio XML attribute or the property setter and defaults to
 * 1.
 */
package ic.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ic.android.R

/** Layout helper. Like [FrameLayout] but with respecting its aspect ratio */
class AspectRatioView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private var _aspectRatio: Float = 1f

	init {
		attrs ?.let {
			val typedAttrs = context.obtainStyledAttributes(
				attrs, R.styleable.AspectRatioView
			)
			_aspectRatio = typedAttrs.getFloat(
				R.styleable.AspectRatioView_aspectRatio, 1f
			)
			// The typed array must be recycled once it has been read.
			typedAttrs.recycle()
		}
	}

	var aspectRatio: Float
		get() = _aspectRatio
		set(value) {
			// requestLayout is needed because the ratio only takes effect in onMeasure.
			_aspectRatio = value; requestLayout()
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

		val widthSizeNotNull = widthSize
		val heightSizeNotNull = heightSize

		// Only one dimension may be EXACTLY; if both or neither are, measuring throws.
		when {
			// Width 300 with ratio 1.5 gives height (300 / 1.5).toInt() = 200.
			widthSizeNotNull != null && heightSize == null -> {
				setMeasuredDimension(
					widthSizeNotNull, (widthSizeNotNull / aspectRatio).toInt()
				)
			}
			// Height 200 with ratio 1.5 gives width 300.
			widthSize == null && heightSizeNotNull != null -> {
				setMeasuredDimension(
					(heightSizeNotNull * aspectRatio).toInt(), heightSizeNotNull
				)
			}
			else -> throw IllegalStateException(
				"width: $widthSize, height: $heightSize"
			)
		}

		// Children get the final size as EXACTLY, whatever their own layout params ask for.
		measureChildren(
			MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
		)
	}
}
