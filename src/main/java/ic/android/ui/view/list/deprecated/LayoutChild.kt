/*
 * Places one measured item view at the given vertical position across the full width, then offsets
 * it by a share of pullToRefreshPositionPxField that shrinks with distance from the top.
 */
package ic.android.ui.view.list.deprecated

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP

import ic.android.ui.view.list.VerticalRecyclerListView

fun <Item: Any> VerticalRecyclerListView<Item>.layoutChild(
        widthPx: Int,
        heightPx: Int,
        itemController: VerticalRecyclerListView<Item>.ItemController<*>,
        viewHeightPx: Int,
        viewPositionPx: Float
) {
    itemController.view.layout(
            0,
            viewPositionPx.toInt(),
            widthPx,
            viewPositionPx.toInt() + viewHeightPx
    )
    // Items near the top get the full pull-to-refresh offset, fading to none at the middle of the list
    val foregroundProgress = (
            (viewPositionPx - paddingTop) / (heightPx - paddingTop).toFloat() / 0.5f
    ).coerceIn(0f, 1f)
    // With paddingTop 0 and heightPx 1000, an item at 250 gets progress 0.5 and half the pull
    // offset, while any item at 500 or lower gets none.
    val elevationValue = pullToRefreshPositionPxField * (1 - foregroundProgress)
    itemController.view.translationY = elevationValue
    // View.translationZ exists only from API 21.
    if (SDK_INT >= LOLLIPOP) {
        itemController.view.translationZ = elevationValue
    }
    // The item controller receives a quarter of the offset.
    itemController.setTranslationZPx(elevationValue / 4)
}
