/*
 * Blurs a bitmap with RenderScript's intrinsic blur, shrinking it first when the radius exceeds a
 * per-device cap and scaling the result back to the original size. The blocking copyBlur creates
 * its RenderScript objects and destroys them before it returns. The callback overload runs that
 * blocking version on a background Thread and posts the result through globalHandler.
 */
package ic.android.graphics.bitmap.ext.blur

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import ic.android.BaseApplication
import ic.android.graphics.bitmap.copyResize
import ic.android.util.isHuawei
import ic.android.util.isXiaomi
import ic.android.util.handler.globalHandler
import ic.android.util.handler.post
import ic.base.vectors.int32vector2.Int32Vector2
import ic.interfaces.cancelable.Cancelable
import ic.parallel.thread.Thread


// Radius above which the bitmap is downscaled before blurring
private val maxSupportedBlurRadius: Int =
    if (isXiaomi || isHuawei)
        4
    else
        8


fun Bitmap.copyBlur (radius: Float): Bitmap {

    // Below 0.5 the receiver itself is returned, not a copy.
    if (radius < 0.5) return this

    if (maxSupportedBlurRadius == 0) return copyBlurByDownscaling(radius)

    val bitmap: Bitmap =
        when {
            (radius <= maxSupportedBlurRadius) -> {
                this
            }
            else -> {

                // Shrinks by cap/radius so that a blur at the cap covers the same share of the
                // image, e.g. 1000x800 at radius 16 with cap 8 gives 500x400.
                val resizedSize = Int32Vector2(width, height) * maxSupportedBlurRadius / radius.toInt()

                copyResize(resizedSize.x, resizedSize.y, true)

            }
        }

    val script = RenderScript.create(BaseApplication.instance)

    val inputAlloc = Allocation.createFromBitmap(script, bitmap)

    val blurScript = ScriptIntrinsicBlur.create(script, inputAlloc.element)
    val outputAlloc = Allocation.createTyped(script, inputAlloc.type)

    blurScript.setRadius(
        if (radius <= maxSupportedBlurRadius)
            radius
        else
            maxSupportedBlurRadius.toFloat()
    )
    blurScript.setInput(inputAlloc)
    blurScript.forEach(outputAlloc)

    inputAlloc.destroy()

    // For small radii the blur result is written into a new bitmap, so the receiver is left
    // unmodified; a downscaled intermediate is written over in place.
    val blurred: Bitmap =
        if (bitmap == this) Bitmap.createBitmap(width, height, config) else bitmap
    outputAlloc.copyTo(blurred)
    outputAlloc.destroy()
    blurScript.destroy()
    script.destroy()

    val result: Bitmap =
        if (bitmap == this)
            blurred
        else {
            val size = Int32Vector2(width, height)
            // Scales back to the receiver's size; only the downscaled intermediate is recycled,
            // never the receiver.
            bitmap.copyResize(size.x, size.y, true).also {
                bitmap.recycle()
            }
        }

    return result

}


fun Bitmap.copyBlur (
    radius: Float,
    onSuccess: (Bitmap) -> Unit
): Cancelable? {

    // Small radii call onSuccess synchronously with the receiver and return null, since no
    // background work is started.
    if (radius < 0.5) {
        onSuccess(this)
        return null
    }

    // cancel only sets this flag: the blur still runs, but onSuccess is skipped if the flag is set
    // when the posted block runs.
    var isCanceled = false

    object : Thread() {
        override fun doInBackground() {

            val bitmap = this@copyBlur.copyBlur(radius = radius)

            globalHandler.post {
                if (!isCanceled) onSuccess(bitmap)
            }

        }
    }.start()

    return object : Cancelable {
        override fun cancel() {
            isCanceled = true
        }
    }

}
