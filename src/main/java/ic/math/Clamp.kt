/*
 * Bounds a value to the range from to to: a value below from returns from, a value above to
 * returns to, and any other value is returned unchanged. Overloads that mix Int and Float convert
 * Int bounds to Float only when returning them.
 */
package ic.math

/**
 * from is tested first, so if from exceeds to, every value below from still returns from.
 */
fun Float.clamp (from: Int, to: Float): Float {
	return when {
		this < from -> { from.toFloat() }
		this > to -> { to }
		else -> { this }
	}
}

fun Double.clamp (from: Double, to: Double): Double {
	return when {
		this < from -> { from }
		this > to -> { to }
		else -> { this }
	}
}

fun Float.clamp (from: Float, to: Float): Float {
	return when {
		this < from -> { from }
		this > to -> { to }
		else -> { this }
	}
}

fun Int.clamp (from: Int, to: Int): Int {
	return when {
		this < from -> { from }
		this > to -> { to }
		else -> { this }
	}
}

/**
 * Clamps to the unit range; for example, 1.3f gives 1f and -0.2f gives 0f.
 */
fun Float.clamp (): Float {
	return when {
		this < 0F -> { 0F }
		this > 1F -> { 1F }
		else -> { this }
	}
}

fun Float.clamp (from: Float, to: Int): Float {
	return when {
		this < from -> { from }
		this > to -> { to.toFloat() }
		else -> { this }
	}
}

fun Float.clamp (from: Int, to: Int): Float {
	return when {
		this < from -> { from.toFloat() }
		this > to -> { to.toFloat() }
		else -> { this }
	}
}

fun Long.clamp (from: Long, to: Long): Long {
	return when {
		this < from -> { from }
		this > to -> { to }
		else -> { this }
	}
}
