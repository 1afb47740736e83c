/*
 * Turns a touch gesture into a click. It watches from Down, drops the gesture once the pointer is
 * 4 dp or more from its relative origin, and on Up calls onClick and answers Capture.
 */
package ic.android.ui.touch.click

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import kotlin.math.sqrt

abstract class ClickHandler: TouchHandler {

    protected abstract fun isClickable(): Boolean
    protected abstract fun onClick()

    override fun handleTouchEvent(touchEvent: TouchEvent): TouchDirective {
        return when {
            // Clickability is checked before every event, so turning it off in the middle of a
            // gesture answers Forget.
            !isClickable() -> TouchDirective.Forget
            else -> when (touchEvent) {
                is TouchEvent.Down -> TouchDirective.Watch
                is TouchEvent.Cancel -> TouchDirective.Forget
                is TouchEvent.Move -> {
                    val relativePositionDp = touchEvent.relativePositionDp
                    val distanceDp = sqrt(
                        relativePositionDp.x * relativePositionDp.x + relativePositionDp.y * relativePositionDp.y
                    )
                    // Example: an offset of (2, 3) dp gives a distance of about 3.61 and keeps
                    // watching, while (3, 3) gives about 4.24 and forgets.
                    if (distanceDp < 4f) {
                        TouchDirective.Watch
                    } else {
                        TouchDirective.Forget
                    }
                }
                is TouchEvent.Up -> {
                    onClick()
                    TouchDirective.Capture
                }
            }
        }
    }
}
