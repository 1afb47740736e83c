/*
 * Defines a two-component vector; Constant holds both components as fixed values.
 */
package ic.base.vectors.vector2

interface Vector2 < out Item: Any > {


	val x: Item

	val y: Item


	class Constant < out Item: Any >(
			override val x : Item,
			override val y : Item

	) : BaseVector2< Item >()


}
