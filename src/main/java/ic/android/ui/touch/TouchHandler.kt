/*
 * Declares the callback that turns a TouchEvent into a TouchDirective, with two handlers answering
 * Forget or Screen for every event.
 */
package ic.android.ui.touch

interface TouchHandler {
	fun handleTouchEvent(touchEvent: TouchEvent): TouchDirective
	object AlwaysForget : TouchHandler {
		override fun handleTouchEvent(touchEvent: TouchEvent) = TouchDirective.Forget
	}
	object AlwaysScreen : TouchHandler {
		override fun handleTouchEvent(touchEvent: TouchEvent) = TouchDirective.Screen
	}
}
