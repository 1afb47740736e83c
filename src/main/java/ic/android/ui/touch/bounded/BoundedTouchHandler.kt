/*
 * Filters touches by screen area before passing them to another handler. A Down event outside the
 * touchable area is answered with Forget, and every other event goes to the source handler
 * unchanged. When a view tag is given and verbose logging is enabled, each event is logged
 * together with the area and whether the touch fell inside it.
 */
package ic.android.ui.touch.bounded

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.base.vectors.int32shape2.Int32Shape2
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class BoundedTouchHandler: TouchHandler {

    protected abstract val viewTag: String?
    protected abstract val sourceTouchHandler: TouchHandler
    protected abstract val globalTouchableAreaPx: Int32Shape2

    override fun handleTouchEvent(touchEvent: TouchEvent): TouchDirective {
        val position = touchEvent.globalPositionPx
        val isInside = (position in globalTouchableAreaPx)
        viewTag?.also { viewTag ->
            val logger = globalLogger
            if (logger.isLogLevelEnabled(LogLevel.Verbose)) {
                logger.implementLog(
                    LogLevel.Verbose,
                    "BoundedTouchHandler",
                    "viewTag: $viewTag, touchEvent: $touchEvent, globalTouchableAreaPx: $globalTouchableAreaPx, isInside: $isInside"
                )
            }
        }
        // Only Down events are tested against the area, so Move, Up and Cancel are forwarded even
        // when the pointer is outside it.
        return (
            if ((touchEvent is TouchEvent.Down) && (isInside.not())) TouchDirective.Forget else {
                sourceTouchHandler.handleTouchEvent(touchEvent)
            }
        )
    }
}
