/*
 * Corrects a vertical list's scroll state after measuring and then recycles views. Forward passes
 * measure items from the first visible one down to the bottom padding edge, and the state is
 * pulled back when items end early or leave a gap at the top. The settled first visible and first
 * invisible positions then feed the threshold calls, and recycling reads the threshold index range
 * last.
 */
package ic.android.ui.view.list.impl

import ic.android.ui.view.list.VerticalListView

fun VerticalListView.measureCorrectScrollStateAndRecycle(
    topVisibilityThresholdPx: Float,
    bottomVisibilityThresholdPx: Float,
) {

    val heightMeasureSpec = measuredHeight

    val adapter = itemsField
    val itemsCount = adapter.length

    var currentPositionPx = paddingTop + firstVisibleWithinPaddingItemPositionRelativeToPaddingPx
    var newFirstVisibleWithinPaddingItemIndex = firstVisibleWithinPaddingItemIndexField

    while (true) {

        if (
            (newFirstVisibleWithinPaddingItemIndex >= itemsCount) ||
            (currentPositionPx >= (heightMeasureSpec - paddingBottom))
        ) break

        val childHeight = measureChild(newFirstVisibleWithinPaddingItemIndex)

        newFirstVisibleWithinPaddingItemIndex++

        currentPositionPx += childHeight

        // An item ending at or above the top padding is fully scrolled off, so the next item
        // becomes first visible. Example: paddingTop 10, offset -5 and height 3 give position 8,
        // so the index advances and the offset becomes -2.
        if (currentPositionPx <= paddingTop) {
            firstVisibleWithinPaddingItemIndexField = newFirstVisibleWithinPaddingItemIndex
            firstVisibleWithinPaddingItemPositionRelativeToPaddingPx = currentPositionPx - paddingTop
        }
    }

    // Items end above the bottom padding: shift them down to fill the gap
    if (
        (newFirstVisibleWithinPaddingItemIndex == itemsCount) &&
        (currentPositionPx < (heightMeasureSpec - paddingBottom))
    ) {
        // This is the gap as a negative amount. With height 100, no bottom padding and items
        // ending at 80 it is -20, moving the offset down by 20 and the scroll position back by 20.
        val overscroll = -(heightMeasureSpec - paddingBottom - currentPositionPx)
        firstVisibleWithinPaddingItemPositionRelativeToPaddingPx -= overscroll
        continuousScrollPositionPxField += overscroll
    }

    // Gap above the first visible item: bring in previous items or clamp at the top
    run {
        while (true) {
            // A positive offset leaves empty space above the first visible item, so previous items
            // are measured and stacked above it.
            if (firstVisibleWithinPaddingItemPositionRelativeToPaddingPx > 0f) {
                if (firstVisibleWithinPaddingItemIndexField != 0) {
                    firstVisibleWithinPaddingItemIndexField--
                    firstVisibleWithinPaddingItemPositionRelativeToPaddingPx -= measureChild(
                        firstVisibleWithinPaddingItemIndexField
                    )
                } else {
                    if (firstVisibleWithinPaddingItemPositionRelativeToPaddingPx > 0f) {
                        // At item 0 nothing is left to bring in, so the offset is clamped to 0,
                        // the excess is added to the scroll position, and the end position moves
                        // up by it.
                        val overscroll = firstVisibleWithinPaddingItemPositionRelativeToPaddingPx
                        firstVisibleWithinPaddingItemPositionRelativeToPaddingPx = 0f
                        continuousScrollPositionPxField += overscroll
                        currentPositionPx -= overscroll
                    }
                    break
                }
            } else {
                break
            }
        }
    }

    // Moving items up at the top can free room below, so measuring resumes from the first
    // unmeasured item until the bottom edge or the last item.
    while (true) {

        if (
            (newFirstVisibleWithinPaddingItemIndex >= itemsCount) ||
            (currentPositionPx >= (heightMeasureSpec - paddingBottom))
        ) break

        val childHeight = measureChild(newFirstVisibleWithinPaddingItemIndex)

        newFirstVisibleWithinPaddingItemIndex++

        currentPositionPx += childHeight
    }

    run {
        alsoMeasureWithinTopThreshold(
            topVisibilityThresholdPx = topVisibilityThresholdPx,
            firstVisibleWithinPaddingItemIndex = firstVisibleWithinPaddingItemIndexField,
            firstVisibleWithinPaddingItemPositionPx = paddingTop + firstVisibleWithinPaddingItemPositionRelativeToPaddingPx
        )
    }

    run {
        alsoMeasureWithinBottomThreshold(
           bottomVisibilityThresholdPx = bottomVisibilityThresholdPx,
           itemsCount = itemsCount,
           heightPx = heightMeasureSpec,
           firstInvisibleWithinPaddingItemIndex = newFirstVisibleWithinPaddingItemIndex,
           firstInvisibleWithinPaddingItemPositionPx = currentPositionPx
        )
    }

    // Whether the item lies within the visibility threshold range
    recycler.recycle { view ->
        run {
            // A linear scan returns true only for a view equal to an item indexed from
            // firstVisibleWithinThresholdItemIndex up to, but not including,
            // firstInvisibleWithinThresholdItemIndex; any other view gives false.
            val adapter = itemsField
            var i = firstVisibleWithinThresholdItemIndex
            val n = firstInvisibleWithinThresholdItemIndex
            while (true) {
                if (i < n) {
                    if (
                        adapter[i] == view
                    ) {
                        return@recycle true
                    }
                        i++
                } else {
                    break
                }
            }
        }
        false
    }
}
