/*
 * Blends src over dst with one shared weight for every RGB channel. The alpha of the result is
 * combined separately.
 */
package ic.graphics.color.mixmode

import ic.base.primitives.float64.Float64
import ic.graphics.color.Color

object NormalMixMode : MixMode {

	override fun mix(dst: Color, src: Color): Color {

		// The weight comes from src alpha and dst alpha. For example, src alpha 0.5 and dst alpha
		// 1.0 give 1 - 0.5·1 = 0.5, which is an even mix.
		val outAlpha = 1.0 - (1.0 - src.alpha) * dst.alpha

		fun mixComponent(dst: Float64, src: Float64) = dst * (1.0 - outAlpha) + src * outAlpha

		return Color(
				red = mixComponent(dst = dst.red, src = src.red),
				green = mixComponent(dst = dst.green, src = src.green),
				blue = mixComponent(dst = dst.blue, src = src.blue),
				alpha = 1.0 - (1.0 - dst.alpha) * (1.0 - src.alpha)
		)

	}

}
