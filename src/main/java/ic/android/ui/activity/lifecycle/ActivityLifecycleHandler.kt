/*
 * Per-activity callback object: attach stores the activity before onAttach runs, and detach runs
 * onDetach before clearing it, so the activity property is readable inside both hooks.
 */
package ic.android.ui.activity.lifecycle

import android.app.Activity
import android.os.Bundle

open class ActivityLifecycleHandler {

	private var activityField: Activity? = null

	protected val activity: Activity; get() = activityField!!

    fun attach(activity: Activity) {
		activityField = activity
        onAttach()
    }

    protected open fun onAttach() {}
	open fun onCreate(stateBundle: Bundle?) {}
	open fun onDestroy() {}

    fun detach() {
        onDetach()
		activityField = null
	}

	protected open fun onDetach() {}
}
