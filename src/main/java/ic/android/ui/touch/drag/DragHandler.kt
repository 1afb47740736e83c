/*
 * Recognizes drags in any direction and reports them to onDragEvent. Each gesture is tracked in a
 * map keyed by its Down event id. It starts in Down, switches to Drag once the pointer passes
 * dragThresholdDp, and its entry is reset on Up or Cancel. Events out of order, such as a second
 * Down for a tracked id or a Move with no tracked Down, throw WrongState.Error.
 */
package ic.android.ui.touch.drag

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import ic.throwables.WrongState
import kotlin.math.sqrt

abstract class DragHandler: TouchHandler {

    protected abstract fun onDragEvent(dragEvent: TouchEvent)

    private val states: EditableMap<Long, DragState> = HashMap()

    override fun handleTouchEvent(touchEvent: TouchEvent): TouchDirective {
        val state = states[touchEvent.downEvent.id]
        return when (touchEvent) {
            is TouchEvent.Down -> {
                if (state != null) throw WrongState.Error()
                // The state is stored under the Down event's own id, and later events reach it
                // through downEvent.id.
                states[touchEvent.id] = DragState.Down
                TouchDirective.Watch
            }
            is TouchEvent.Move -> {
                if (state == null) throw WrongState.Error()
                when (state) {
                    is DragState.Down -> {
                        val relativePositionDp = touchEvent.relativePositionDp
                        val distanceDp = sqrt(
                            relativePositionDp.x * relativePositionDp.x + relativePositionDp.y * relativePositionDp.y
                        )
                        // Example: an offset of (3, 3) dp is about 4.24 dp from the origin, past
                        // the default 4, so the drag starts.
                        if (distanceDp > dragThresholdDp) {
                            states[touchEvent.downEvent.id] = DragState.Drag
                            // The Down event is replayed first, so onDragEvent sees the gesture
                            // start before its first move; nothing is reported while the state is
                            // still Down.
                            onDragEvent(touchEvent.downEvent)
                            onDragEvent(touchEvent)
                            TouchDirective.Capture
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
