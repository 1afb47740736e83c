/*
 * Adapts VerticalDragHandler to plain callbacks. Down, Move, Up and Cancel each map to their own
 * lambda, and Move and Up pass the y of relativePositionPx. The animation check calls its lambda
 * each time it is asked.
 */
package ic.android.ui.touch.drag

import ic.android.ui.touch.TouchEvent

fun VerticalDragHandler(
    onDown: () -> Unit,
    onMove: (y: Int) -> Unit,
    onUp: (y: Int) -> Unit,
    onCancel: () -> Unit,
    isDragAnimationRunning: () -> Boolean,
) = object: VerticalDragHandler() {

    override fun isDragAnimationRunning(): Boolean {
        return run(isDragAnimationRunning)
    }

    override fun onDragEvent(dragEvent: TouchEvent) {
        when (dragEvent) {
            is TouchEvent.Down -> onDown()
            is TouchEvent.Move -> onMove(dragEvent.relativePositionPx.y)
            is TouchEvent.Up -> onUp(dragEvent.relativePositionPx.y)
            is TouchEvent.Cancel -> onCancel()
        }
    }
}
