/*
 * Blends src over dst like NormalMixMode, but scales src's alpha by a fixed factor first, so src
 * can be layered at partial strength.
 */
package ic.graphics.color.mixmode

import ic.base.primitives.float32.Float32
import ic.base.primitives.float64.Float64
import ic.graphics.color.Color

class NormalMixModeWithAlpha(private val alpha: Float64) : MixMode {

	/**
	 * Widens a Float32 factor to Float64.
	 */
	constructor(alpha: Float32) : this(alpha.toDouble())

	override fun mix(dst: Color, src: Color): Color {

		// For example, a factor of 0.5 with src alpha 1.0 gives srcAlpha 0.5. With dst alpha 1.0,
		// outAlpha is then 1 - 1·0.5 = 0.5.
		val srcAlpha = alpha * src.alpha

		val outAlpha = 1.0 - dst.alpha * (1.0 - srcAlpha)

		fun mixComponent(dst: Float64, src: Float64) = dst * (1.0 - outAlpha) + src * outAlpha

		return Color(
				red = mixComponent(dst = dst.red, src = src.red),
				green = mixComponent(dst = dst.green, src = src.green),
				blue = mixComponent(dst = dst.blue, src = src.blue),
				alpha = 1.0 - (1.0 - dst.alpha) * (1.0 - srcAlpha)
		)

	}

}
