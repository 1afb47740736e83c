package ic.base.vectors.int32vec2

/**
 * Two Int coordinates packed into one Long, x in the high half.
 */
typealias Int32Vec2 = Long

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

fun createInt32Vec2 (x: Int, y: Int) = Int32Vec2Operations.createInt32Vec2(x, y)

fun getXFromInt32Vec2 (vector: Int32Vec2) = Int32Vec2Operations.getXFromInt32Vec2(vector)

fun getYFromInt32Vec2 (vector: Int32Vec2) = Int32Vec2Operations.getYFromInt32Vec2(vector)
