/*
 * Thin Canvas extensions that draw a bitmap at integer coordinates by converting them to floats
 * and passing a null Paint.
 */
package ic.android.graphics.canvas

import android.graphics.Bitmap
import android.graphics.Canvas
import ic.base.vectors.int32vector2.Int32Vector2

inline fun Canvas.drawBitmap(bitmap: Bitmap, x: Int, y: Int) =
    drawBitmap(bitmap, x.toFloat(), y.toFloat(), null)

inline fun Canvas.drawBitmap(bitmap: Bitmap, position: Int32Vector2) =
    drawBitmap(bitmap, position.x.toFloat(), position.y.toFloat(), null)
