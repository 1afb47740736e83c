/*
 * Draws a blurred copy of the window content behind this view, optionally tinted and clipped to
 * rounded corners. Each draw captures the root view into a screen-sized bitmap, blurs it and draws
 * it shifted by the view's screen position so the area behind the view lines up. The isDrawing
 * flag makes this view's own background abort the capture once traversal reaches it. With
 * toInvalidateConstantly, a background thread re-blurs fresh captures one at a time and swaps the
 * result in on the main handler.
 */
package ic.android.ui.view.blurview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet

import ic.android.R
import ic.android.graphics.bitmap.ext.blur.copyBlur
import ic.android.ui.activity.screenSizePx
import ic.android.ui.view.View
import ic.android.util.handler.globalHandler
import ic.base.vectors.int32vector2.Int32Vector2
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import ic.parallel.thread.Thread
import ic.throwables.Break

class BlurView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : View(
	context,
	attrs,
	defStyleAttr
) {

	// Public

	var blurRadiusPx: Float = 0f
		/**
		 * The radius is read only when a new blur is made, so an already cached bitmap keeps its
		 * old blur until it is redrawn.
		 */
		set (new) {
			field = new
			invalidate()
		}

	var tintColorArgb: Int = 0
		set (new) {
			field = new
			invalidate()
		}

	var cornersRadiusPx: Float = 0f
		set (new) {
			field = new
			// Each set replaces the whole background with a new white rounded rectangle.
			background = object : GradientDrawable() {

				init {
					shape = GradientDrawable.RECTANGLE
					cornerRadius = new
					setColor(0xFFFFFFFF.toInt())
					setStroke(0.toFloat().toInt(), 0)
				}

				// Stops the root view capture from drawing this view into itself
				override fun draw(canvas: Canvas) {
					// Throwing Break stops rootView.draw in captureOriginalBitmap when it reaches
					// this view, so the capture holds only what was drawn before it.
					if (isDrawing) throw Break
					super.draw(canvas)
				}

			}
			invalidate()
		}

	// Internal

	private var isDrawing = false
	private val whitePaint = Paint().apply { color = 0xFFFFFFFF.toInt() }
	private var blurredBitmap: Bitmap? = null
	private var toInvalidateConstantly = false
	private var blurTask: Cancelable? = null

	init {
		if (attrs == null) {
			// Runs the setter even without attributes, so a background always exists.
			cornersRadiusPx = 0f
		} else {
			context.obtainStyledAttributes(
				attrs,
				R.styleable.BlurView
			).also { typedArray ->
				blurRadiusPx = typedArray.getDimension(
					R.styleable.BlurView_blurRadius,
					blurRadiusPx
				)
				tintColorArgb = typedArray.getColor(
					R.styleable.BlurView_tintColor,
					tintColorArgb
				)
				cornersRadiusPx = typedArray.getDimension(
					R.styleable.BlurView_cornersRadius,
					cornersRadiusPx
				)
				toInvalidateConstantly = typedArray.getBoolean(
					R.styleable.BlurView_toInvalidateConstantly,
					toInvalidateConstantly
				)
			}.recycle()
		}
	}

	private fun captureOriginalBitmap(): Bitmap {
		// Needs an Activity context, or the cast throws. A 1080x2340 screen gives an ARGB_8888
		// bitmap of about 10 MB for each capture.
		val screenSize = (context as Activity).screenSizePx
		return Bitmap.createBitmap(
			screenSize.x,
			screenSize.y,
			Bitmap.Config.ARGB_8888
		).also { bitmap ->
			val canvas = Canvas(bitmap)
			try {
				rootView.draw(canvas)
			} catch (ifExceptionIsThrown: Break) {}
		}
	}

	override fun onDraw(canvas: Canvas) {
		// Reset in finally, so a failed blur cannot leave the background throwing on later draws.
		isDrawing = true
		try {
			if (Build.VERSION.SDK_INT >= 21) {
				canvas.clipPath(
					Path().apply {
						addRoundRect(
							RectF(canvas.clipBounds),
							cornersRadiusPx,
							cornersRadiusPx,
							Path.Direction.CW
						)
					}
				)
			}
			// The first draw blurs synchronously on the UI thread, so a bitmap always exists
			// before it is drawn.
			if (blurredBitmap == null) {
				val originalBitmap = captureOriginalBitmap()
				blurredBitmap = originalBitmap.copyBlur(blurRadiusPx)
				if (originalBitmap != blurredBitmap) originalBitmap.recycle()
				if (toInvalidateConstantly) invalidate()
			} else if (toInvalidateConstantly && blurTask == null) {
				val originalBitmap = captureOriginalBitmap()
				// Radii below 0.5 skip blurring and show the raw capture.
				blurTask = if (blurRadiusPx < 0.5) {
					blurTask = null
					blurredBitmap!!.recycle()
					blurredBitmap = originalBitmap
					if (originalBitmap != blurredBitmap) originalBitmap.recycle()
					invalidate()
					null
				} else {
					object : Thread() {

						/**
						 * Snapshots the radius when the thread is created, so later changes apply
						 * only to the next blur.
						 */
						private val blurRadiusPx = this@BlurView.blurRadiusPx

						var isCanceled = false

						override fun doInBackground() {
							val blurredBitmap = originalBitmap.copyBlur(blurRadiusPx)
							var isCanceled = false
							globalHandler.post {
								if (!isCanceled && !this.isCanceled) {
									// Clearing blurTask lets the next onDraw start another blur,
									// so at most one blur runs at a time.
									blurTask = null
									this@BlurView.blurredBitmap!!.recycle()
									this@BlurView.blurredBitmap = blurredBitmap
									if (originalBitmap != blurredBitmap) originalBitmap.recycle()
									invalidate()
								}
							}
							object : Task {
								override fun cancel() {
									isCanceled = true
								}
							}
						}

					}.let { thread ->
						thread.start()
						object : Cancelable {
							override fun cancel() {
								// Only sets a flag: the blur still finishes, but its result is not
								// swapped in.
								thread.isCanceled = true
							}
						}
					}
				}
			}
			canvas.drawCircle(0F, 1F, 1F, whitePaint)
			val locationOnScreenArray = IntArray(2)
			getLocationOnScreen(locationOnScreenArray)
			val locationOnScreen = Int32Vector2(locationOnScreenArray[0], locationOnScreenArray[1])
			// For a view at screen position (100, 400), the bitmap is drawn at (-100, -400), so
			// the pixel behind the view's corner lands at its origin.
			val bitmapOffset = Int32Vector2(-locationOnScreen.x, -locationOnScreen.y)
			canvas.drawBitmap(
				blurredBitmap!!,
				bitmapOffset.x.toFloat(),
				bitmapOffset.y.toFloat(),
				null
			)
			canvas.drawColor(tintColorArgb)
		} finally {
			isDrawing = false
		}
	}

	override fun onDetachedFromWindow() {
		// Nulling the bitmap forces a fresh synchronous capture on the next draw after
		// reattaching.
		blurTask?.cancel()
		blurTask = null
		blurredBitmap?.recycle()
		blurredBitmap = null
		super.onDetachedFromWindow()
	}

}
