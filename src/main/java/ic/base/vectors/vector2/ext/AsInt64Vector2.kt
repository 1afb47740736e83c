/*
 * Presents any Vector2 as an Int64Vector2 view: the returned object keeps the source and converts
 * x or y with toInt64 on every read, so later changes in the source show through.
 */
package ic.base.vectors.vector2.ext

import ic.base.primitives.int64.toInt64
import ic.base.vectors.int64vector2.BaseInt64Vector2
import ic.base.vectors.int64vector2.Int64Vector2
import ic.base.vectors.vector2.Vector2

val < Item: Any > Vector2< Item >.asInt64Vector2: Int64Vector2 get() =
		object : BaseInt64Vector2() {

			override val x get() = this@asInt64Vector2.x.toInt64()
			override val y get() = this@asInt64Vector2.y.toInt64()

		}
