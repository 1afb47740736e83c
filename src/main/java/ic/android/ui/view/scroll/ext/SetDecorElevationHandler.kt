/*
 * Sets top and bottom bar elevations from the ScrollView's position. The top bar rises with
 * distance scrolled from the top, and the bottom bar with distance left to the end, each capped at
 * its maximum. Scroll changes and layout changes both recompute the two values through one shared
 * helper.
 */
package ic.android.ui.view.scroll.ext

import android.os.Build
import android.widget.ScrollView
import ic.android.util.units.screenDensity
import ic.base.vectors.int32vector2.Int32Vector2

/**
 * Default caps are 8 and 16 scaled by screenDensity; default setters do nothing, so either bar may
 * be left out.
 */
fun ScrollView.setDecorElevationHandler(
    maxTopBarElevationPx: Float = 8 * screenDensity,
    setTopBarElevationPx: (Float) -> Unit = {},
    maxBottomBarElevationPx: Float = 16 * screenDensity,
    setBottomBarElevationPx: (Float) -> Unit = {}
) {
    // Before API 23 no scroll listener is attached, so elevations update only on layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        setOnScrollChangeListener { _, _, _, _, _ ->
            updateElevations(
                setTopBarElevationPx, maxTopBarElevationPx,
                setBottomBarElevationPx, maxBottomBarElevationPx
            )
        }
    // A layout change can change the child height or viewport, and with them the scroll range and
    // bottom elevation.
    addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
        Int32Vector2(x = right - left, y = bottom - top)
        updateElevations(
            setTopBarElevationPx, maxTopBarElevationPx,
            setBottomBarElevationPx, maxBottomBarElevationPx
        )
    }
}


private fun ScrollView.updateElevations(
    setTopBarElevationPx: (Float) -> Unit, maxTopBarElevationPx: Float,
    setBottomBarElevationPx: (Float) -> Unit, maxBottomBarElevationPx: Float
) {
    // Elevation equals pixels scrolled: with a cap of 24, scrollY 10 gives 10 and scrollY 100
    // gives 24.
    val topElevation = scrollY
        .toFloat()
        .let {
            when {
                it < 0F -> 0F
                it > maxTopBarElevationPx -> maxTopBarElevationPx
                else -> it
            }
        }
    setTopBarElevationPx(topElevation)
    // Same formula as scrollRange.
    val scrollRange = if (childCount == 0) 0 else {
        val scrollableViewHeight = if (childCount == 0) 0 else getChildAt(0).measuredHeight
        val verticalPadding = paddingBottom + paddingTop
        val viewPortHeight = height - verticalPadding
        (scrollableViewHeight - viewPortHeight).takeIf { it >= 0 } ?: 0
    }
    // Example: range 440, scrollY 430, cap 16 gives 10, so the bottom bar flattens near the end.
    val distanceToEnd = (scrollRange - scrollY)
        .toFloat()
        .let {
            when {
                it < 0F -> 0F
                it > maxBottomBarElevationPx -> maxBottomBarElevationPx
                else -> it
            }
        }
    setBottomBarElevationPx(distanceToEnd)
}
