/*
 * Exposes a color's red, green and blue as a three-component vector whose getters read the color
 * on every access.
 */
package ic.graphics.color

import ic.base.vectors.float64vector3.BaseFloat64Vector3

val Color.asF3: BaseFloat64Vector3 get() = object : BaseFloat64Vector3() {
	override val x get() = red
	override val y get() = green
	override val z get() = blue
}
