/*
 * Builds a two-axis pixel dimension from x and y with createInt32Vec2.
 */
package ic.gui.impl.view

import ic.base.vectors.int32vec2.createInt32Vec2

inline fun DimensionPxVec2(x: Int, y: Int) = createInt32Vec2(x, y)
