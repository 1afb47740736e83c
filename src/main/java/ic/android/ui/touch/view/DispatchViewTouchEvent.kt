/*
 * Sends a touch event to the touch handler when the view is touchable, and to the default dispatch
 * otherwise.
 */
package ic.android.ui.touch.view

import android.view.MotionEvent
import android.view.View

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.ext.handleTouchEvent

internal inline fun dispatchViewTouchEvent(
	view: View,
	touchHandler: TouchHandler,
	motionEvent: MotionEvent,
	crossinline superDispatchTouchEvent: (MotionEvent) -> Boolean
): Boolean {
	return when {
		// The event counts as consumed for every directive except Forget.
		view.isViewTouchable() ->  touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget
		else -> superDispatchTouchEvent(motionEvent)
	}
}
