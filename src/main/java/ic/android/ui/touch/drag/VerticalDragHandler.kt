/*
 * Recognizes vertical drags, mirroring the horizontal handler, with one addition. If
 * isDragAnimationRunning reports true when a finger goes down, the gesture becomes a drag at once,
 * and the Down is captured and reported without waiting for the threshold. Gestures are tracked
 * per Down id, a mostly sideways offset past dragThresholdDp releases the gesture, and
 * out-of-order events throw WrongState.Error.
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

abstract class VerticalDragHandler: TouchHandler {

    protected abstract fun onDragEvent(dragEvent: TouchEvent)
    protected abstract fun isDragAnimationRunning(): Boolean

    private val states: EditableMap<Long, DragState> = HashMap()

    override fun handleTouchEvent(touchEvent: TouchEvent): TouchDirective {
        val state = states[touchEvent.downEvent.id]
        return when (touchEvent) {
            is TouchEvent.Down -> {
                if (state != null) throw WrongState.Error()
                // In this case onDragEvent receives the Down itself here, and the Move branch
                // never replays it because the state is already Drag.
                if (isDragAnimationRunning()) {
                    states[touchEvent.id] = DragState.Drag
                    onDragEvent(touchEvent)
                    TouchDirective.Capture
                } else {
                    states[touchEvent.id] = DragState.Down
                    TouchDirective.Watch
                }
            }
            is TouchEvent.Move -> {
                if (state == null) throw WrongState.Error()
                when (state) {
                    is DragState.Down -> {
                        // Unlike the horizontal handler, offsets are compared unrounded. With the
                        // default threshold of 4, (1, 4.1) dp starts a drag, while (4.1, 4.1)
                        // keeps watching because neither axis strictly dominates.
                        if (and(
                            abs(touchEvent.relativePositionDp.y) > dragThresholdDp,
                            abs(touchEvent.relativePositionDp.x) < abs(touchEvent.relativePositionDp.y),
                        )) {
                            states[touchEvent.downEvent.id] = DragState.Drag
                            // The Down is replayed before the move so that the drag is reported
                            // from where it began.
                            onDragEvent(touchEvent.downEvent)
                            onDragEvent(touchEvent)
                            TouchDirective.Capture
                        } else if (and(
                            abs(touchEvent.relativePositionDp.x) > dragThresholdDp,
                            abs(touchEvent.relativePositionDp.y) < abs(touchEvent.relativePositionDp.x),
                        )) {
                            // Sideways movement releases the gesture: its entry is reset and
                            // Forget is returned.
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
                // Only a gesture in Drag reports its end to onDragEvent; one still in Down ends
                // silently.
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
