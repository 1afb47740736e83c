/*
 * Clips this frame layout's children to a rounded rectangle whose top corners can be rounder than
 * its bottom ones. Both radii live in backing fields; the constructor and each setter call
 * updateRadiiAndBackground, which rebuilds the shared radii array and a transparent rounded
 * background. dispatchDraw reuses that array to clip child drawing, so the rebuild must happen
 * during construction, before the first draw reads the lateinit array.
 */
package ic.android.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.util.AttributeSet

import ic.android.R
import ic.android.ui.view.frame.FrameLayout

open class RoundCornersView : FrameLayout {

    /**
     * Extra radius added to cornersRadiusPx on the two top corners only.
     */
    private var topCornersRadiusPxField: Float

    var topCornersRadiusPx: Float
        get() = topCornersRadiusPxField
        set(value) {
            topCornersRadiusPxField = value
            // Rebuilds the radii and background at once, so the next draw uses the new value.
            updateRadiiAndBackground()
        }

    private var cornersRadiusPxField: Float

    var cornersRadiusPx: Float
        get() = cornersRadiusPxField
        set(value) {
            cornersRadiusPxField = value
            updateRadiiAndBackground()
        }

    private lateinit var radii: FloatArray

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int): super(context, attrs, defStyleAttrs) {

        clipToPadding = true

        // Set directly rather than through the setters, so the rebuild runs only once, after both
        // attributes are read.
        topCornersRadiusPxField = 0f
        cornersRadiusPxField = 0f

        if (attrs != null) {

            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornersView)

            this.cornersRadiusPxField = typedArray.getDimension(
                R.styleable.RoundCornersView_cornersRadius,
                0f
            )

            this.topCornersRadiusPxField = typedArray.getDimension(
                R.styleable.RoundCornersView_topCornersRadius,
                0f
            )

            typedArray.recycle()

        }

        updateRadiiAndBackground()

    }

    private fun updateRadiiAndBackground() {

        // Eight values, an x and y radius per corner, clockwise from top-left. For example,
        // cornersRadiusPx 8 and topCornersRadiusPx 4 give 12 on both top corners and 8 on both
        // bottom corners.
        radii = floatArrayOf(
            cornersRadiusPx + topCornersRadiusPx, cornersRadiusPx + topCornersRadiusPx,
            cornersRadiusPx + topCornersRadiusPx, cornersRadiusPx + topCornersRadiusPx,
            cornersRadiusPx, cornersRadiusPx,
            cornersRadiusPx, cornersRadiusPx
        )

        val shape = RoundRectShape(radii,null, null)
        val bg = ShapeDrawable(shape)
        // Transparent fill, so the background shows nothing and only supplies the rounded shape.
        bg.paint.setColor(Color.TRANSPARENT)
        background = bg

    }

    override fun dispatchDraw(canvas: Canvas) {
        // Clipping runs only on API 21 and above; older versions draw children unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path().apply {
                addRoundRect(
                    RectF(canvas.clipBounds),
                    radii,
                    Path.Direction.CW
                )
                canvas.clipPath(this)
            }
        }
        super.dispatchDraw(canvas)
    }

}
