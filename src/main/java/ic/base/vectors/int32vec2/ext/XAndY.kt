package ic.base.vectors.int32vec2.ext

import ic.base.vectors.int32vec2.Int32Vec2Operations

/**
 * Extracts a first Int coordinate value from the packed Long value
 */
val Long.x: Int
/**
 * Both getters delegate to Int32Vec2Operations, so packing and unpacking must stay paired with
 * createInt32Vec2.
 */
get () = Int32Vec2Operations.getXFromInt32Vec2(this)

/**
 * Extracts a second Int coordinate value from the packed Long value
 */
val Long.y: Int
get () = Int32Vec2Operations.getYFromInt32Vec2(this)
