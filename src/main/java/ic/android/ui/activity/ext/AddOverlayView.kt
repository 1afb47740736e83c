/*
 * Adds a view on top of an activity's content and returns a Cancelable whose cancel removes it.
 * Both functions pick the same container, so a view is removed from the frame it was added to.
 * That frame is the DecoratedActivity's overlay container, or else the android.R.id.content frame.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ic.android.ui.activity.decor.DecoratedActivity
import ic.interfaces.cancelable.Cancelable

fun Activity.addOverlayView(
    view: View,
    layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
): Cancelable {

    val layout = if (this is DecoratedActivity) {
        overlayContainerView
    } else {
        findViewById<FrameLayout>(android.R.id.content)
    }
    layout.addView(view, layoutParams)

    return object : Cancelable {
        override fun cancel() {
            removeOverlayView(view)
        }
    }

}

fun Activity.removeOverlayView(view: View) {

    val layout = if (this is DecoratedActivity) {
        overlayContainerView
    } else {
        findViewById<FrameLayout>(android.R.id.content)
    }
    layout.removeView(view)

}
