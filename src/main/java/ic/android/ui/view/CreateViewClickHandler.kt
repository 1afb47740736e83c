/*
 * Every touch event stores how long the press has lasted since its down event. onClick reads the
 * latest duration to choose between a long click and a plain click.
 */
package ic.android.ui.view

import android.view.View
import android.view.ViewConfiguration

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.click.ClickHandler

/**
 * Clicks the first view; a press held for the long-press timeout long-clicks the second one
 * instead, if it takes long clicks.
 */
internal fun CreateViewClickHandler(
	onClickListenerView: View,
	longClickListenerView: View
): ClickHandler = object : ClickHandler() {

	private var pressDurationMs = 0L

	override fun handleTouchEvent(touchEvent: TouchEvent): TouchDirective {
		// Stored before the base handler sees the event, so a click fired for this event reads
		// this duration.
		pressDurationMs = touchEvent.timeEpochMs - touchEvent.downEvent.timeEpochMs
		return super.handleTouchEvent(touchEvent)
	}

	override fun isClickable() = onClickListenerView.isClickable || longClickListenerView.isLongClickable

	override fun onClick() {
		if (longClickListenerView.isLongClickable && pressDurationMs >= ViewConfiguration.getLongPressTimeout()) {
			longClickListenerView.performLongClick()
		} else if (onClickListenerView.isClickable) {
			onClickListenerView.performClick()
		}
	}

}
