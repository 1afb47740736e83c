/*
 * Gives the frame that overlays go into: a DecoratedActivity's own overlay container, or else the
 * android.R.id.content frame.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.widget.FrameLayout
import ic.android.ui.activity.decor.DecoratedActivity

val Activity.overlayContainerView: FrameLayout get() = if (this is DecoratedActivity) {
    overlayContainerView
} else {
    findViewById<FrameLayout>(android.R.id.content)
}
