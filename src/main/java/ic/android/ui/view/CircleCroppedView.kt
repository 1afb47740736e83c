/*
 * Clips everything the children draw to a circle at the view's centre, whose radius is half the
 * shorter side times circleScale; setting circleScale calls invalidate so the view redraws.
 */
package ic.android.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.min

class CircleCroppedView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private var _circleScale: Float = 1f

	var circleScale: Float
		get() = _circleScale
		set(value) {
			_circleScale = value; invalidate()
		}

	protected override fun dispatchDraw(canvas: Canvas) {

		val path = Path()

		// In a 200x100 view with scale 0.5 the radius is 100 / 2 * 0.5 = 25.
		path.addCircle(
			width / 2f, height / 2f, min(width, height) / 2f * _circleScale,
			Path.Direction.CW
		)

		// Clipping before super.dispatchDraw is what confines the children's drawing.
		canvas.clipPath(path)

		super.dispatchDraw(canvas)
	}
}
