/*
 * Runs the action at once and returns null when already on the main thread; otherwise posts it and
 * returns a flag-based cancel handle.
 */
package ic.android.util.handler

import ic.android.BaseApplication
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable

inline fun runOnUiThread(noinline action: () -> Unit): Cancelable? {

	if (BaseApplication.instance.mainLooper.thread == Thread.currentThread()) {
		action()
		return null
	}

	var isCanceled = false

	globalHandler.post {
		if (!isCanceled) action()
	}

	return object : Task {

		override fun cancel() {
			isCanceled = true
		}

	}

}
