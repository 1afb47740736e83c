/*
 * A FrameLayout that, when isViewTouchable allows it, sends every touch event to its touchHandler.
 * It reports the event consumed unless the handler answers Forget, and otherwise falls back to
 * normal view dispatch.
 */
package ic.android.ui.view.touch

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable
import ic.android.ui.view.frame.FrameLayout

class TouchableView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
		return if (isViewTouchable(this)) {
			// Returning false here, as on Forget, lets the event pass to views behind this one.
			touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget
		} else {
			super.dispatchTouchEvent(motionEvent)
		}
	}

}
