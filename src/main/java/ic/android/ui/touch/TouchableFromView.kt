/*
 * Lets a plain View act as a Touchable by replaying each TouchEvent as a MotionEvent dispatched to
 * that view. A Down outside the view's global bounds is refused with Forget. Otherwise the
 * position is shifted into view-local coordinates, and whether the view consumes the event picks
 * the directive.
 */
package ic.android.ui.touch

import android.view.MotionEvent
import android.view.View

import ic.android.ui.view.ext.globalBoundingRectPx
import ic.base.vectors.int32vector2.Int32Vector2

internal class TouchableFromView(private val view: View) : Touchable {

	override val touchHandler = object : TouchHandler {

		override fun handleTouchEvent(touchEvent: TouchEvent): TouchDirective {
			// Only a Down is bounds-checked; later events of an accepted gesture are forwarded
			// even after leaving the view.
			if (
				touchEvent is TouchEvent.Down &&
				!view.globalBoundingRectPx.contains(touchEvent.globalPositionPx)
			) {
				return TouchDirective.Forget
			}
			val rawPosition = touchEvent.globalPositionPx
			val location = IntArray(2)
			view.getLocationOnScreen(location)
			val originPosition: Int32Vector2 = Int32Vector2(location[0], location[1])
			// A view at screen (50, 80) and a touch at (70, 100) give local (20, 20).
			val localPosition = Int32Vector2(
				x = rawPosition.x - originPosition.x,
				y = rawPosition.y - originPosition.y
			)
			// downTime comes from the gesture's Down, so the view sees every event as part of one
			// gesture.
			val result = view.dispatchTouchEvent(MotionEvent.obtain(
				/* downTime = */ touchEvent.downEvent.timeEpochMs,
				/* eventTime = */ touchEvent.timeEpochMs,
				/* action = */ when (touchEvent) {
					is TouchEvent.Down -> MotionEvent.ACTION_DOWN
					is TouchEvent.Move -> MotionEvent.ACTION_MOVE
					is TouchEvent.Up -> MotionEvent.ACTION_UP
					is TouchEvent.Cancel -> MotionEvent.ACTION_CANCEL
				},
				/* x = */ localPosition.x.toFloat(),
				/* y = */ localPosition.y.toFloat(),
				/* metaState = */ 0
			))
			// A consumed Up yields Capture, any other consumed event Watch, and anything
			// unconsumed Forget.
			return if (touchEvent is TouchEvent.Up) {
				if (result) TouchDirective.Capture else TouchDirective.Forget
			} else {
				if (result) TouchDirective.Watch else TouchDirective.Forget
			}
		}
	}

}
