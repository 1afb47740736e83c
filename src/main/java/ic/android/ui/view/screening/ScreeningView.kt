/*
 * A view that swallows every touch event it receives: dispatch reports each event as handled
 * without passing it to children, and performs a click when the finger lifts.
 */
package ic.android.ui.view.screening

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.AttrRes
import ic.android.ui.touch.TouchHandler
import ic.android.ui.view.View
import ic.util.log.LogLevel
import ic.util.log.globalLogger

class ScreeningView @JvmOverloads constructor (
	context: Context,
	attrs: AttributeSet? = null,
	@AttrRes
	defStyleAttr: Int = 0
) : View(
	context,
	attrs,
	defStyleAttr
) {

	override val isTouchableAsFlatSubgroup get() = true

	override val intrinsicTouchHandler get() = TouchHandler.AlwaysScreen

	override fun dispatchTouchEvent(event: MotionEvent): Boolean {
		globalLogger.logD("ScreeningView") { "dispatchTouchEvent" }
		if (event.action == MotionEvent.ACTION_UP) {
			performClick()
		}
		// Returning true for every action, not only ACTION_UP, keeps the rest of the gesture
		// coming to this view.
		return true
	}

}
