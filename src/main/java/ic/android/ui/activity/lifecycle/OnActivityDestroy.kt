/*
 * Forwards destruction to each global handler first, then forgets the activity, so handlers run
 * while it is still listed.
 */
package ic.android.ui.activity.lifecycle

import android.app.Activity
import ic.interfaces.iterable.ext.forEach

internal fun onActivityDestroy(activity: Activity) {
    globalActivityLifecycleHandlers.forEach { globalActivityLifecycleHandler ->
        globalActivityLifecycleHandler.onActivityDestroy(
			activity
        )
    }
	allActivities.remove(activity)
}
