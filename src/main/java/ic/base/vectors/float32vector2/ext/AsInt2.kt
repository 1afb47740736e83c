/*
 * Presents a float vector as an integer vector without copying its components.
 */
package ic.base.vectors.float32vector2.ext

import ic.base.vectors.float32vector2.Float32Vector2
import ic.base.vectors.int32vector2.BaseInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

val Float32Vector2.asInt32Vector2 : Int32Vector2 get() = object : BaseInt32Vector2() {
	// toInt truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
	override val x get() = this@asInt32Vector2. x.toInt()
	override val y get() = this@asInt32Vector2. y.toInt()
}
