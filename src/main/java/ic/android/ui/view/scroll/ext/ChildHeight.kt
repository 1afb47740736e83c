/*
 * Gives the first child's measured height, or 0 without children.
 */
package ic.android.ui.view.scroll.ext

import android.widget.ScrollView

val ScrollView.childHeightPx: Int get() =
    if (childCount == 0) 0 else getChildAt(0).measuredHeight
