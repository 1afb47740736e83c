/*
 * Multiplies a color's alpha by an opacity factor and keeps its RGB unchanged. The Int overload
 * treats the Int as packed ARGB, sends it through Color.fromArgb and fade, then packs the result
 * again with toArgb.
 */
package ic.graphics.color.ext

import ic.base.primitives.float32.Float32
import ic.graphics.color.Color

fun Color.fade(opacity: Float32): Color {

    return Color(
            red = red,
            green = green,
            blue = blue,
            alpha = alpha * opacity
    )

}


fun Int.fade(opacity: Float32): Int {

    val color = Color.fromArgb(argb = this)

    val fadedColor = color.fade(
            opacity = opacity
    )

    val fadedArgb = fadedColor.toArgb()

    return fadedArgb

}
