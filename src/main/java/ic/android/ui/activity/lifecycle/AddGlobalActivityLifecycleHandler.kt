/*
 * Registers a global handler in the shared set and, when asked, replays creation for every
 * activity already recorded, passing each one's saved state bundle.
 */
package ic.android.ui.activity.lifecycle

import ic.android.ui.activity.ext.stateBundle
import ic.interfaces.cancelable.Cancelable
import ic.interfaces.iterable.ext.forEach

fun addGlobalActivityLifecycleHandler(
    globalActivityLifecycleHandler: GlobalActivityLifecycleHandler<*>,
    attachToExistingActivities: Boolean
) : Cancelable {

	globalActivityLifecycleHandlers.add(globalActivityLifecycleHandler)

    if (attachToExistingActivities) {
		allActivities.forEach { activity ->
			globalActivityLifecycleHandler.onActivityCreate(activity, activity.stateBundle)
        }
    }

    // Cancelling removes the handler from the shared set, so later activity events no longer reach
    // it.
    return object : Cancelable {
        override fun cancel() {
			removeGlobalActivityLifecycleHandler(globalActivityLifecycleHandler)
        }
    }
}
