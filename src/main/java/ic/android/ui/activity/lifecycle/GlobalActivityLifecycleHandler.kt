/*
 * Keeps one handler of a chosen type per activity, produced by the subclass's
 * initActivityLifecycleHandler. onActivityCreate builds, stores, attaches and then calls onCreate;
 * onActivityDestroy calls onDestroy, detaches and drops the map entry. A null from the factory
 * means that activity gets no handler and is later skipped on destroy.
 */
package ic.android.ui.activity.lifecycle

import android.app.Activity
import android.os.Bundle
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap

 /**
 *  Responsible for single global activity lifecycle handler type.
  */

abstract class GlobalActivityLifecycleHandler<ActivityLifecycleHandlerType: ActivityLifecycleHandler> {

	private val activityLifecycleHandlers: EditableMap<Activity, ActivityLifecycleHandler> =
		HashMap()

	fun onActivityCreate(activity: Activity, stateBundle: Bundle?) {
		// A second create for an activity whose handler is still stored is treated as a broken
		// invariant.
		if (activityLifecycleHandlers[activity] != null) throw AssertionError(null as Any?)
		initActivityLifecycleHandler(
			activity
		)?.also { activityLifecycleHandler ->
			activityLifecycleHandlers[activity] = activityLifecycleHandler
			// Attach must come before onCreate so the handler's activity property is already set
			// inside onCreate.
			activityLifecycleHandler.attach(activity)
			activityLifecycleHandler.onCreate(stateBundle)
		}
	}

	@Suppress("UNCHECKED_CAST")
	fun getActivityLifecycleHandler(activity: Activity) : ActivityLifecycleHandlerType? {
		return activityLifecycleHandlers[activity] as ActivityLifecycleHandlerType?
	}

	fun onActivityDestroy(activity: Activity) {
		activityLifecycleHandlers[activity]?.also { activityLifecycleHandler ->
			activityLifecycleHandler.onDestroy()
			activityLifecycleHandler.detach()
			// Clearing the entry lets the same activity be created again without failing the
			// duplicate check.
			activityLifecycleHandlers[activity] = null
		}
	}

	protected abstract fun initActivityLifecycleHandler(activity: Activity) : ActivityLifecycleHandlerType?
}
