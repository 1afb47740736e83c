/*
 * Shifts a set by a vector without copying it: the returned set answers contains by subtracting
 * the vector from the queried point and asking the original set.
 */
package ic.struct.set

import ic.base.vectors.float32vector2.Float32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

operator fun Set<Int32Vector2>.plus (vector: Int32Vector2) = object : Set<Int32Vector2> {

	override fun contains(point: Int32Vector2) : Boolean {
		// For example, adding (2, 3) to a set holding (1, 1) gives a set that holds (3, 4),
		// because (3, 4) minus (2, 3) is (1, 1).
		val point1 = Int32Vector2(
			x = point.x - vector.x,
			y = point.y - vector.y
		)
		return this@plus contains point1
	}

}

operator fun Set<Float32Vector2>.plus (vector: Float32Vector2): Set<Float32Vector2> = object : Set<Float32Vector2> {

	override fun contains(point: Float32Vector2): Boolean {
		return this@plus contains (point - vector)
	}

}
