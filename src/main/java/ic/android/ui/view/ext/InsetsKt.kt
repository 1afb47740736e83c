/*
 * Computes how far the activity's top and bottom insets overlap this view, using its untranslated
 * screen position and clamping negative results to zero.
 */
package ic.android.ui.view.ext

import android.app.Activity
import android.view.View

import ic.android.ui.activity.ext.bottomInsetPx
import ic.android.ui.activity.ext.topInsetPx
import ic.android.ui.activity.screenSizePx

inline val View.topInsetPx: Int get() {

    val activity: Activity = context as Activity

    val activityTopInsetPx: Int = activity.topInsetPx

    // E.g. a top inset of 80 with the view's top at 30 gives 50; with the view's top at 100, it
    // gives 0.
    val insetPx = activityTopInsetPx - globalPositionPxWithoutTranslation.y

    return if (insetPx >= 0) insetPx else 0

}


inline val View.bottomInsetPx: Int get() {

    val activity: Activity = context as Activity

    val activityBottomInsetPx: Int = activity.bottomInsetPx

    val screenHeightPx = activity.screenSizePx.y

    val globalBottomPx = globalPositionPxWithoutTranslation.y + measuredHeight

    // The gap from the view's bottom to the screen bottom is taken off the inset, so a larger gap
    // means less overlap.
    val insetPx = activityBottomInsetPx - (screenHeightPx - globalBottomPx)

    return if (insetPx >= 0) insetPx else 0

}
