/*
 * Defines a plain view that takes a size only when its parent fixes that size exactly.
 */
package ic.android.ui.view.measure

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SimpleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): View(context, attrs, defStyleAttr) {

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {

        // Each axis is measured on its own: an EXACTLY spec of 120 gives 120, while AT_MOST 120
        // gives 0.
        val widthMeasuredSize = measureSimpleViewDimension(widthMeasureSpec)
        val heightMeasuredSize = measureSimpleViewDimension(heightMeasureSpec)
        setMeasuredDimension(widthMeasuredSize, heightMeasuredSize)
    }
}
