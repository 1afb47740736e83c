package ic.base.vectors.int32vec2

/**
 * Packs two Int values into a single Long
 *
 * @param x A first Int coordinate value
 * @param y A second Int coordinate value
 *
 * @return Output packed Long value
 */
fun Int32Vec2 (x: Int, y: Int)
: Long = Int32Vec2Operations.createInt32Vec2(x, y)
