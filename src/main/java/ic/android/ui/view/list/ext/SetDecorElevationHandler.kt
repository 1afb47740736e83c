/*
 * Drives the top-bar elevation from the list's scroll offset, recomputing it after every scroll
 * and every layout change. The top elevation is how far the first item has moved above the padding
 * edge, clamped to 0..maxTopBarElevationPx.
 */
package ic.android.ui.view.list.ext

import ic.android.ui.view.list.VerticalListView
import ic.android.util.units.screenDensity
import ic.base.vectors.int32vector2.Int32Vector2

fun VerticalListView.setDecorElevationHandler(
	maxTopBarElevationPx: Float = 8f * screenDensity, setTopBarElevationPx: (Float) -> Unit = {},
	maxBottomBarElevationPx: Float = 16f * screenDensity, setBottomBarElevationPx: (Float) -> Unit = {}
) {
	
	fun updateElevations() {
		// Example with max 16px: the first item 10px above the padding gives 10, 30px above gives
		// 16, and 5px below gives -5, clamped to 0.
		val topBarElevationPx = -firstItemPositionRelativeToPaddingPx
		setTopBarElevationPx(
			when {
				topBarElevationPx < 0f -> 0f
				topBarElevationPx > maxTopBarElevationPx -> maxTopBarElevationPx
				else -> topBarElevationPx
			}
		)
		setBottomBarElevationPx(0f)
	}
	
	setOnScrollAction {
		updateElevations()
	}
	
	// Recomputes after any layout change, not only after scrolling.
	addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
		val sizePx = Int32Vector2(right - left, bottom - top)
		updateElevations()
	}
	
}
