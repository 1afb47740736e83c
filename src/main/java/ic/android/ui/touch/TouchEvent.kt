/*
 * Models one pointer's gesture as Down, Move, Up and Cancel events, each carrying a timestamp, a
 * numeric id and a global pixel position. Every event links to the Down that began its gesture,
 * and a Down links to itself. Because of that link, any event's position can be measured from the
 * gesture's start, in pixels or in dp.
 */
package ic.android.ui.touch

import ic.android.util.units.screenDensity
import ic.base.vectors.float32vector2.Float32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

sealed class TouchEvent(
	val timeEpochMs: Long,
	val id: Long,
	val globalPositionPx: Int32Vector2
) {

	companion object {
		/**
		 * Shared counter behind the default ids; it starts at 1 and advances on each construction
		 * that omits id.
		 */
		private var nextId = 1L
	}

	/**
	 * Pixel position divided by screenDensity; at density 2, (100, 60) px gives (50, 30) dp.
	 */
	val globalPositionDp: Float32Vector2.Constant;get() {
		return globalPositionPx / screenDensity
	}

	/**
	 * Offset from the gesture's Down: a Down at (100, 200) and a Move at (130, 180) give (30,
	 * -20); a Down itself always gives (0, 0).
	 */
	val relativePositionPx: Int32Vector2.Constant;get() {
		val thisPoint = this.globalPositionPx
		val downPoint = this.downEvent.globalPositionPx
		return Int32Vector2(
			x = thisPoint.x - downPoint.x,
			y = thisPoint.y - downPoint.y
		)
	}

	val relativePositionDp: Float32Vector2.Constant;get() {
		return relativePositionPx / screenDensity
	}

	abstract val downEvent: Down

	class Down(
		timeMs: Long,
		id: Long = nextId++,
		globalPositionPx: Int32Vector2
	) : TouchEvent(timeMs, id, globalPositionPx) {

		override val downEvent get() = this

		override fun toString(): String {
			return "Down [${globalPositionPx.x}, ${globalPositionPx.y}]"
		}

	}

	class Move(
		timeMs: Long,
		id: Long = nextId++,
		override val downEvent: Down,
		globalPositionPx: Int32Vector2
	) : TouchEvent(timeMs, id, globalPositionPx) {

		override fun toString(): String {
			return "Move [${globalPositionPx.x}, ${globalPositionPx.y}]"
		}

	}

	class Up(
		timeMs: Long,
		id: Long = nextId++,
		override val downEvent: Down,
		globalPositionPx: Int32Vector2
	) : TouchEvent(timeMs, id, globalPositionPx) {

		override fun toString(): String {
			return "Up [${globalPositionPx.x}, ${globalPositionPx.y}]"
		}

	}

	class Cancel(
		timeMs: Long,
		id: Long = nextId++,
		override val downEvent:
		Down, globalPositionPx: Int32Vector2
	) : TouchEvent(timeMs, id, globalPositionPx) {

		override fun toString(): String {
			return "Cancel [${globalPositionPx.x}, ${globalPositionPx.y}]"
		}

	}
}
