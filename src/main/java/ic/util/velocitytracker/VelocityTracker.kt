/*
 * Estimates velocity from recent position samples. Each add or query first drops samples older
 * than timeThreshold before the given time. The speed is then the slope between the earliest and
 * latest remaining samples.
 */
package ic.util.velocitytracker

import ic.interfaces.condition.Condition1
import ic.interfaces.iterable.ext.findMaxByFloat32
import ic.interfaces.iterable.ext.findMinByFloat32
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList

class VelocityTracker (

	private val timeThreshold: Float,
	private val maxSpeed: Float

) {


	private val points: EditableList<Point> = ArrayEditableList()


	/**
	 * A point is kept while its time is at least currentTime minus timeThreshold.
	 */
	private fun cleanUp (currentTime: Float) {
		points.removeAll(
			object : Condition1<Point> {
				override fun check (arg: Point) = arg.time < currentTime - timeThreshold
			}
		)
	}


	fun addPoint (time: Float, position: Float) {
		cleanUp(time)
		points.add(Point(time, position))
	}

	fun clear() =  points.empty()

	/**
	 * Velocity between the earliest and the latest recorded points, limited to maxSpeed
	 */
	fun calculateVelocity (time: Float) : Float {

		cleanUp(time)

		if (points.count < 2) return 0f

		val first = points.findMinByFloat32 { point ->
			point.time
		}

		val last = points.findMaxByFloat32 { point ->
			point.time
		}

		// Equal times with equal positions give 0/0, which is NaN and returns 0. Equal times with
		// different positions give infinity, which clamps to maxSpeed or -maxSpeed. Example: (0,
		// 0) and (0.5, 10) give 20, which becomes 15 when maxSpeed is 15.
		val velocity = (last.position - first.position) / (last.time - first.time)

		if (velocity.isNaN()) return 0f
		if (velocity < -maxSpeed) return -maxSpeed
		if (velocity > maxSpeed) return maxSpeed
		return velocity

	}


}
