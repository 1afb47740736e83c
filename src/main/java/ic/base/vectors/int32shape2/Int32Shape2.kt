package ic.base.vectors.int32shape2

import ic.base.vectors.int32vector2.Int32Vector2
import ic.struct.set.Set

/**
 * A set of Int32Vector2 points
 */
interface Int32Shape2 : Set<Int32Vector2>
