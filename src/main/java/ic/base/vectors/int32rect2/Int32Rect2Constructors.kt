/*
 * Builds rectangles either from getter lambdas, called again on every property read so the
 * rectangle follows changing values, or from fixed numbers wrapped in lambdas that always return
 * them.
 */
package ic.base.vectors.int32rect2

inline fun Int32Rect2 (
		crossinline getLeft: () -> Int,
		crossinline getTop: () -> Int,
		crossinline getWidth: () -> Int,
		crossinline getHeight: () -> Int
): Int32Rect2 = object : BaseInt32Rect2() {
	override val x get() = getLeft()
	override val y get() = getTop()
	override val width get() = getWidth()
	override val height get() = getHeight()
}

fun Int32Rect2 (
		x: Int,
		y: Int,
		width: Int,
		height: Int
): Int32Rect2 = Int32Rect2(
		getLeft = { x },
		getTop = { y },
		getWidth = { width },
		getHeight = { height }
)
