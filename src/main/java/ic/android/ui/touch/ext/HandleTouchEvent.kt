/*
 * Turns raw Android MotionEvents into TouchEvents for a TouchHandler and returns the handler's
 * TouchDirective. The Down for each pointer id is remembered per handler, so later Move, Up and
 * Cancel events can carry it. It is dropped on Up, on Cancel, on any other action, or whenever the
 * handler answers Forget.
 */
package ic.android.ui.touch.ext

import android.view.MotionEvent

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.base.vectors.int32vector2.Int32Vector2
import ic.interfaces.gettersetter.gettersetter1.ext.createIfNull
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import ic.struct.map.ephemeral.EphemeralKeysMap
import ic.struct.value.ephemeral.Weak

/**
 * Per-handler tables from pointer id to the Down that began that pointer's gesture, with each
 * handler key wrapped by Weak.
 */
private val downEventsByPointerIdByTouchHandler =
	EphemeralKeysMap<TouchHandler, EditableMap<Int, TouchEvent.Down>>(::Weak)


private fun TouchHandler.getDownEventsByPointerId() =
	downEventsByPointerIdByTouchHandler.createIfNull(this) {
		HashMap()
	}


fun TouchHandler.handleTouchEvent (motionEvent: MotionEvent): TouchDirective {

	val downEventsByPointerId = getDownEventsByPointerId()

	// Only the pointer at index 0 is tracked.
	val pointerId = motionEvent.getPointerId(0)

	val down = downEventsByPointerId[pointerId]

	// A gesture with no stored Down is refused without calling the handler, for example after the
	// handler answered Forget.
	if (motionEvent.action != MotionEvent.ACTION_DOWN && down == null) return TouchDirective.Forget

	val touchEvent = when (motionEvent.action) {

		MotionEvent.ACTION_DOWN -> TouchEvent.Down(
			timeMs = System.currentTimeMillis(),
			globalPositionPx = motionEvent.run { Int32Vector2(rawX.toInt(), rawY.toInt()) }
		).also { event ->
			downEventsByPointerId[pointerId] = event
		}

		MotionEvent.ACTION_MOVE -> TouchEvent.Move(
			timeMs = System.currentTimeMillis(),
			downEvent = down!!,
			globalPositionPx = motionEvent.run { Int32Vector2(rawX.toInt(), rawY.toInt()) }
		)

		MotionEvent.ACTION_CANCEL -> {

			downEventsByPointerId[pointerId] = null

			TouchEvent.Cancel(
				timeMs = System.currentTimeMillis(),
				downEvent = down!!,
				globalPositionPx = motionEvent.run { Int32Vector2(rawX.toInt(), rawY.toInt()) }
			)
		}

		MotionEvent.ACTION_UP -> {

			downEventsByPointerId[pointerId] = null

			TouchEvent.Up(
				timeMs = System.currentTimeMillis(),
				downEvent = down!!,
				globalPositionPx = motionEvent.run { Int32Vector2(rawX.toInt(), rawY.toInt()) }
			)
		}

		else -> return TouchDirective.Forget.also {

			downEventsByPointerId[pointerId] = null
		}
	}

	val directive = handleTouchEvent(touchEvent)

	// Forgetting clears the stored Down, so the rest of the gesture is refused at the check above.
	if (directive == TouchDirective.Forget) downEventsByPointerId[pointerId] = null

	return directive
}
