/*
 * Records a newly created activity, then forwards the creation and its saved state to each
 * registered global handler.
 */
package ic.android.ui.activity.lifecycle

import android.app.Activity
import android.os.Bundle
import ic.interfaces.iterable.ext.forEach

internal fun onActivityCreate(activity: Activity, stateBundle: Bundle?) {
	allActivities.add(activity)
	globalActivityLifecycleHandlers.forEach { globalActivityLifecycleHandler ->
        globalActivityLifecycleHandler.onActivityCreate(
			activity,
            stateBundle
        )
    }
}
