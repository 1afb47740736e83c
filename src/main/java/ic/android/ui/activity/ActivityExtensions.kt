/*
 * Adds Activity properties for the display's full pixel size and for the status and navigation bar
 * heights, read from platform dimension resources.
 */
package ic.android.ui.activity

import android.app.Activity
import android.graphics.Point
import ic.base.vectors.int32vector2.Int32Vector2

val Activity.screenSizePx: Int32Vector2
	get() {
		// getRealSize reports the whole physical display, including areas used by system bars, not
		// just the app window.
		return Point().also { windowManager.defaultDisplay.getRealSize(it) }.run {
			Int32Vector2(x, y)
		}
	}


@Deprecated("Don't use")
val Activity.statusBarHeightPx: Int
	get() {
		val resources = resources
		val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
		return resources.getDimensionPixelSize(resourceId)
	}


@Deprecated("Don't use")
val Activity.navigationBarHeightPx: Int
	get() {
		// When hasHardwareNavigationBar is true, the height is 0 and no resource is looked up.
		if (hasHardwareNavigationBar) return 0
		val resources = resources
		val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
		return resources.getDimensionPixelSize(resourceId)
	}
