/*
 * Places one child at a vertical position and applies the pull-to-refresh offset, scaled by the
 * child's distance below the top padding. The result goes to translationY, translationZ and the
 * controller's Z hook.
 */
package ic.android.ui.view.list.impl

import android.os.Build
import ic.android.ui.view.control.list.HandlingTranslationZ
import ic.android.ui.view.list.VerticalListView

internal fun VerticalListView.layoutChild(
	widthPx: Int, heightPx: Int,
	entry: VerticalListView.Entry,
	viewHeightPx: Int,
	viewPositionPx: Float
) {
	
	entry.view.layout(0, viewPositionPx.toInt(), widthPx, viewPositionPx.toInt() + viewHeightPx)
	
	val positionRelativeToPaddingPx = viewPositionPx - paddingTop
	val translationPx = pullToRefreshPositionPxField
	
	// Pull-to-refresh offset fades out over the upper half of the list
	var percentage = positionRelativeToPaddingPx / (heightPx - paddingTop).toFloat() / 0.5f
	
	// Example: with 1000px below the padding, a child at 250 gives 250/1000/0.5 = 0.5, so half the
	// offset; a child at 600 gives 1.2, clamped to 1, so no offset.
	when {
		percentage < 0 -> {
			percentage = 0f
		}
		percentage > 1 -> {
			percentage = 1f
		}
	}
	
	val out = translationPx * (1f - percentage)
	
	entry.view.translationY = out
	// translationZ exists only from API 21, hence the version check.
	if (Build.VERSION.SDK_INT >= 21) {
		entry.view.translationZ = out
	}
	(entry.itemViewController as? HandlingTranslationZ)?.run {
		setTranslationZPx(out / 4f)
	}
	
}
