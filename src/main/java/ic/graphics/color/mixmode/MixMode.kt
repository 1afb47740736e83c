/*
 * Contract for blending a source color over a destination color, which yields a new Color.
 */
package ic.graphics.color.mixmode

import ic.graphics.color.Color

interface MixMode {

	fun mix(dst: Color, src: Color): Color

}
