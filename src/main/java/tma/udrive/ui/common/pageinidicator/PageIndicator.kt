/*
 * A row of circular page dots that follows a horizontal slide list. attachToSlideView registers a
 * scroll listener that first makes sure there is one child view per list item, rebuilding them
 * only when the counts differ. It then recolours every dot from the scroll position: dots for the
 * current and next page blend between two colours by the scroll fraction, and every other dot gets
 * the first colour. Each dot's size is recomputed on every callback, but with equal minimum and
 * maximum it stays at 6 dp.
 */
package tma.udrive.ui.common.pageinidicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import ic.android.ui.drawable.CircleDrawable
import ic.android.ui.view.slide.HorizontalSlideRecyclerListView
import ic.android.util.units.screenDensity
import ic.graphics.color.Color
import ic.math.denormalize

class PageIndicator @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A 10 dp floor keeps the row's height the same even before any dots have been added.
        minimumHeight = (10 * screenDensity).toInt()
        clipToPadding = false
        clipChildren = false
    }

    /**
     * The callback's first argument is the index of the first visible page and its third is the
     * fraction scrolled toward the next page; the second is ignored.
     */
    fun attachToSlideView(swipeView: HorizontalSlideRecyclerListView<*>) = swipeView.listenOnScroll(true) { firstVisibleIndex, _, alpha ->
        if (childCount != swipeView.itemsCount) {
            removeAllViews()
            repeat(swipeView.itemsCount) {
                addView(
                    View(context),
                    LayoutParams(0, 0).also { layoutParams ->
                        clipToPadding = false
                        layoutParams.leftMargin = (screenDensity * 4).toInt()
                        layoutParams.rightMargin = (screenDensity * 4).toInt()
                    }
                )
            }
        }
        // Both bounds are 6, so the size formula always gives 6 dp whatever fixedAlpha is, for
        // example 12 px at density 2.
        val minDimen = 6f
        val maxDimen = 6f
        repeat(swipeView.itemsCount) { index ->
            // The current page's dot fades out while the next one fades in
            val fixedAlpha = when {
                // Example: with firstVisibleIndex 2 and alpha 0.3, dot 2 gets 0.7, dot 3 gets 0.3,
                // and dots 0, 1, 4 and beyond get 0.
                index < firstVisibleIndex -> 0f
                index == firstVisibleIndex -> 1 - alpha
                index == firstVisibleIndex + 1 -> alpha
                else -> 0f
            }
            // getChildAt(index) relies on the rebuild above having made the child count equal to
            // itemsCount.
            getChildAt(index).let { view ->
                (view.layoutParams as LayoutParams).let {
                    it.width = ((minDimen + (maxDimen - minDimen) * fixedAlpha) * screenDensity).toInt()
                    it.height = it.width
                    // Assigning layoutParams back makes the view request a new layout, so the new
                    // width and height take effect.
                    view.layoutParams = it
                }
                // fixedAlpha 0 gives the first colour, 1 gives the second, and values in between
                // give a mix of the two.
                view.background = CircleDrawable(
                    fixedAlpha.denormalize(
                        Color.fromArgb(0x80FF_FFFF.toInt()),
                        Color.fromArgb(0xFFFF_FFFF.toInt())
                    ).toArgb()
                )
            }
        }
    }

}
