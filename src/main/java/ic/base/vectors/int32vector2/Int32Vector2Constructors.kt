package ic.base.vectors.int32vector2

/**
 * Creates a new [Int32Vector2.Constant] instance
 *
 * @param x A first Int coordinate value
 * @param y A second Int coordinate value
 *
 * @return Output [Int32Vector2.Constant] instance
 */
fun Int32Vector2 (x: Int, y: Int)
: Int32Vector2.Constant = Int32Vector2.Constant(x = x, y = y)
