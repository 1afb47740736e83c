/*
 * Reads the top and bottom insets in pixels from a DecoratedActivity, and gives 0 for any other
 * activity.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import ic.android.ui.activity.decor.DecoratedActivity

val Activity.topInsetPx get() = (this as? DecoratedActivity)?.topInsetPx ?: 0

val Activity.bottomInsetPx get() = (this as? DecoratedActivity)?.bottomInsetPx ?: 0
