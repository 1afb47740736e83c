/*
 * Converts pixels to density-independent units by dividing by the screen density, or by the scaled
 * density for sp. For example, 48 px at density 3.0 gives 16 dp.
 */
@file:JvmName("UnitsKt")

package ic.android.util

import ic.android.BaseApplication
import ic.android.util.units.screenDensity
import ic.base.vectors.float32vector2.Float32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

fun pxToDp(px: Float) = px.div(screenDensity)
fun pxToSp(px: Float) = px.div(BaseApplication.instance.resources.displayMetrics.scaledDensity)

inline fun pxToDp (px: Int) = pxToDp(px.toFloat())
inline fun pxToDp (px: Long) = pxToDp(px.toFloat())

inline fun pxToDp (px: Float32Vector2) = px.div(screenDensity)
inline fun pxToDp (px: Int32Vector2) = px.div(screenDensity)
