/*
 * Recognizes horizontal drags and lets vertical gestures go. A gesture keyed by its Down id starts
 * in Down. Once its offset passes dragThresholdDp mostly sideways, it becomes Drag, and every
 * later event goes to onDragEvent with Capture. A mostly vertical offset past the threshold drops
 * it with Forget. Out-of-order events throw WrongState.Error.
 */
package ic.android.ui.touch.drag

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.base.primitives.bool.and
import ic.math.abs
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import ic.throwables.WrongState
import kotlin.math.roundToInt

abstract class HorizontalDragHandler: TouchHandler {

    protected abstract fun onDragEvent(dragEvent: TouchEvent)

    private val states: EditableMap<Long, DragState> = HashMap()

    override fun handleTouchEvent(touchEvent: TouchEvent): TouchDirective {
        val state = states[touchEvent.downEvent.id]
        return when (touchEvent) {
            is TouchEvent.Down -> {
                if (state != null) throw WrongState.Error()
                states[touchEvent.id] = DragState.Down
                TouchDirective.Watch
            }
            is TouchEvent.Move -> {
                if (state == null) throw WrongState.Error()
                when (state) {
                    is DragState.Down -> {
                        // Offsets are rounded to whole dp before comparing. With the default
                        // threshold of 4, the x offset must reach 4.5 dp so that it rounds to 5. x
                        // must also round strictly above y, so (5.2, 4.6) rounds to (5, 5) and
                        // keeps watching.
                        if (and(
                            abs(touchEvent.relativePositionDp.x).roundToInt() > dragThresholdDp,
                            abs(touchEvent.relativePositionDp.y).roundToInt() < abs(touchEvent.relativePositionDp.x).roundToInt(),
                        )) {
                            states[touchEvent.downEvent.id] = DragState.Drag
                            // The Down event is replayed before the move so that the drag is
                            // reported from its start.
                            onDragEvent(touchEvent.downEvent)
                            onDragEvent(touchEvent)
                            TouchDirective.Capture
                        } else if (and(
                            abs(touchEvent.relativePositionDp.y).roundToInt() > dragThresholdDp,
                            abs(touchEvent.relativePositionDp.x).roundToInt() < abs(touchEvent.relativePositionDp.y).roundToInt(),
                        )) {
                            // A vertical gesture is released here: its entry is reset and Forget
                            // is returned.
                            states[touchEvent.downEvent.id] = null
                            TouchDirective.Forget
                        } else {
                            TouchDirective.Watch
                        }
                    }
                    is DragState.Drag -> {
                        onDragEvent(touchEvent)
                        TouchDirective.Capture
                    }
                }
            }
            is TouchEvent.Up, is TouchEvent.Cancel -> {
                if (state == null) throw WrongState.Error()
                when (state) {
                    is DragState.Down -> {
                        // A gesture that never became a drag is reported to no one; only an active
                        // drag passes its Up or Cancel to onDragEvent.
                        states[touchEvent.downEvent.id] = null
                    }
                    is DragState.Drag -> {
                        states[touchEvent.downEvent.id] = null
                        onDragEvent(touchEvent)
                    }
                }
                // Capture is returned only when a drag had started.
                if (state is DragState.Drag) TouchDirective.Capture else TouchDirective.Forget
            }
        }
    }

    protected open val dragThresholdDp: Float get() = 4f

    private sealed class DragState {
        object Down: DragState()
        object Drag: DragState()
    }
}
