/*
 * Multiplies dp by the current screen density to get pixels: 16 dp at density 2 gives 32.
 */
package ic.android.util.units

import ic.base.vectors.float32vector2.Float32Vector2

fun dpToPx (dp: Float) = dp * screenDensity

fun dpToPx (dp: Int) = dp * screenDensity

fun dpToPx (dp: Double) = dp.toFloat() * screenDensity

fun dpToPx (dp: Float32Vector2) = dp * screenDensity
