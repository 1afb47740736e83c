/*
 * Draws a rounded horizontal progress bar as a view group holding one child. The group's own
 * background shows the remaining color. The child carries the done color and is laid out from the
 * left edge over a share of the width set by progress. Both colors and the progress can be read
 * from XML attributes at construction.
 */
package ic.android.ui.view.progress.roundlinear

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import ic.android.R
import ic.android.util.units.screenDensity

class RoundLinearProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    private var remainingColorField: Int = 0x80FFFFFF.toInt()

    var remainingColor: Int
        get() = remainingColorField
        set(value) {
            remainingColorField = value
            // The corner radius is 64 times screenDensity. Each assignment replaces the background
            // with a new drawable.
            val density = 64 * screenDensity
            background = object : GradientDrawable() {
                init {
                    shape = RECTANGLE
                    cornerRadius = density
                    setColor(value)
                    setStroke(0, Color.TRANSPARENT)
                }
                override fun draw(canvas: Canvas) {
                    super.draw(canvas)
                }
            }
        }

    private var doneColorField: Int = 0xFFFFFFFF.toInt()

    var doneColor: Int
        get() = doneColorField
        set(value) {
            doneColorField = value
            val density = 64 * screenDensity
            progressView
                .background = object : GradientDrawable() {
                    init {
                        shape = RECTANGLE
                        cornerRadius = density
                        setColor(value)
                        setStroke(
                            0,
                            Color.TRANSPARENT,
                        )
                    }
                    override fun draw(canvas: Canvas) {
                        super.draw(canvas)
                    }
                }
        }

    private var progressField: Float = 0f

    var progress: Float
        get() = progressField
        set(value) {
            // Progress only affects the child's bounds, so a new layout pass applies it.
            progressField = value
            requestLayout()
        }

    /**
     * This is initialized before the init block below, which both adds it and reaches it through
     * the doneColor setter.
     */
    private val progressView =
        View(context)

    init {
        addView(progressView)
        // Without attrs the color setters never run, so no background drawable is set until a
        // color is assigned.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.RoundLinearProgressBar,
            )
            remainingColor = typedArray.getColor(
                R.styleable.RoundLinearProgressBar_remainingColor,
                remainingColorField,
            )
            doneColor = typedArray.getColor(
                R.styleable.RoundLinearProgressBar_doneColor,
                doneColorField,
            )
            // This is written to the field directly, which skips requestLayout.
            progressField = typedArray.getFloat(
                R.styleable.RoundLinearProgressBar_progress,
                progressField,
            )
            typedArray.recycle()
        }
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {

        // The child spans the full height and a progress share of the width: width 200 with
        // progress 0.25 gives a right edge of 50.
        progressView.layout(
            0,
            0,
            ((r - l) * progress).toInt(),
            b - t,
        )
    }
}
