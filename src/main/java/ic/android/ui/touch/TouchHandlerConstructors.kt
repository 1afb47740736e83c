package ic.android.ui.touch

/**
 * Wraps a lambda as a TouchHandler, passing each event to it and returning its directive.
 */
fun TouchHandler(handleTouchEvent: (TouchEvent) -> TouchDirective): TouchHandler =
	object : TouchHandler {
		override fun handleTouchEvent(touchEvent: TouchEvent) =
			handleTouchEvent.invoke(touchEvent)
	}
