/*
 * Runs the list's measure pass. It measures items from the saved first visible item down to the
 * bottom padding edge, moving the first visible index past items scrolled fully above the top
 * padding. It then corrects the scroll state so content leaves no gap at the bottom or top,
 * measures into both thresholds, and recycles controllers outside that window. The updated
 * first-visible fields, threshold indices and continuousScrollPositionPxField are what the layout
 * functions read next.
 */
package ic.android.ui.view.list.deprecated

import ic.android.ui.view.list.VerticalRecyclerListView

fun <Item: Any> VerticalRecyclerListView<Item>.measureCorrectScrollStateAndRecycle(
        topVisibilityThresholdPx: Float,
        bottomVisibilityThresholdPx: Float
) {
    val selfMeasuredHeight = measuredHeight
    val itemsCount = itemsField.length

    var position = paddingTop + firstVisibleWithinPaddingItemPositionRelativeToPaddingPx
    var i = firstVisibleWithinPaddingItemIndexField

    while (i < itemsCount && position < selfMeasuredHeight - paddingBottom) {
        val childHeightPx = measureChild(i++)
        position += childHeightPx
        // An item whose bottom is at or above paddingTop is fully hidden, so the next item becomes
        // first visible; with paddingTop 0, offset -30 and height 20, position is -10, the index
        // advances and the offset becomes -10.
        if (position <= paddingTop) {
            firstVisibleWithinPaddingItemIndexField = i
            firstVisibleWithinPaddingItemPositionRelativeToPaddingPx = position - paddingTop
        }
    }

    // Items end above the bottom edge: pull them down to fill the gap
    if (i == itemsCount && position < selfMeasuredHeight - paddingBottom) {
        // With the bottom edge at 800 and content ending at 700, the pull is -100, so the offset
        // grows by 100 and the scroll position drops by 100.
        val childrenPolePullingPx = -(selfMeasuredHeight - paddingBottom - position)
        firstVisibleWithinPaddingItemPositionRelativeToPaddingPx -= childrenPolePullingPx
        continuousScrollPositionPxField += childrenPolePullingPx
    }

    // Fill the gap above the first visible item, clamping at the top of the list
    while (firstVisibleWithinPaddingItemPositionRelativeToPaddingPx > 0) {
        if (firstVisibleWithinPaddingItemIndexField != 0) {
            firstVisibleWithinPaddingItemIndexField--
            firstVisibleWithinPaddingItemPositionRelativeToPaddingPx -= measureChild(
                    firstVisibleWithinPaddingItemIndexField)
        } else if (firstVisibleWithinPaddingItemPositionRelativeToPaddingPx > 0) {
            // At index 0, a positive offset would leave a gap above the first item, so the offset
            // snaps to 0 and the scroll position and running bottom shift by the same amount.
            val offset = firstVisibleWithinPaddingItemPositionRelativeToPaddingPx
            firstVisibleWithinPaddingItemPositionRelativeToPaddingPx = 0f
            continuousScrollPositionPxField += offset
            position -= offset
            break
        } else break
    }

    // Shifting content up can open room at the bottom, so measuring resumes from where the first
    // loop stopped.
    while (i < itemsCount && position < selfMeasuredHeight - paddingBottom) {
        val childHeightPx = measureChild(i++)
        position += childHeightPx
    }

    alsoMeasureWithinTopThreshold(
            topVisibilityThresholdPx,
            firstVisibleWithinPaddingItemIndexField,
            paddingTop + firstVisibleWithinPaddingItemPositionRelativeToPaddingPx
    )

    alsoMeasureWithinBottomThreshold(
            bottomVisibilityThresholdPx,
            itemsCount,
            selfMeasuredHeight,
            i,
            position
    )

    // Keeps each controller whose item equals one in the threshold window from
    // firstVisibleWithinThresholdItemIndex to firstInvisibleWithinThresholdItemIndex minus one;
    // every other controller is recycled.
    recycler.recycle { item ->
        val items = this@measureCorrectScrollStateAndRecycle.itemsField
        for (i2 in this@measureCorrectScrollStateAndRecycle.firstVisibleWithinThresholdItemIndex..
                this@measureCorrectScrollStateAndRecycle.firstInvisibleWithinThresholdItemIndex-1) {
            if (items[i2] == item) {
                return@recycle true
            }
        }
        return@recycle false
    }
}
