/*
 * Models a rectangle as two Vector2 values, position and size; Constant stores both as fixed
 * values and inherits BaseRect2 equality.
 */
package ic.base.vectors.rect2

import ic.base.vectors.vector2.Vector2

interface Rect2 < out Item: Any > {


	val position: Vector2< Item >

	val size: Vector2< Item >


	class Constant < out Item: Any >(
			override val position : Vector2< Item >,
			override val size     : Vector2< Item >

	) : BaseRect2< Item >()


}
