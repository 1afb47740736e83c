/*
 * Unregisters a global handler; called by the Cancelable that addGlobalActivityLifecycleHandler
 * returns.
 */
package ic.android.ui.activity.lifecycle

internal fun removeGlobalActivityLifecycleHandler(
	globalActivityLifecycleHandler: GlobalActivityLifecycleHandler<*>
) {
	globalActivityLifecycleHandlers.remove(globalActivityLifecycleHandler)
}
