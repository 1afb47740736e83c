/*
 * Lets callers build a Constant rectangle with a call that looks like a constructor.
 */
package ic.base.vectors.int64rect2

import ic.base.vectors.int64vector2.Int64Vector2

fun Int64Rect2 (position: Int64Vector2, size: Int64Vector2)
: Int64Rect2.Constant = Int64Rect2.Constant(position, size)
