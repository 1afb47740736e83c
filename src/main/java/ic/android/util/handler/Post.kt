/*
 * Both overloads queue an action on the shared main-thread handler and return a handle whose
 * cancel only sets a flag, so a cancelled action is skipped when its turn comes.
 */
package ic.android.util.handler

import ic.design.task.Task
import ic.interfaces.action.Action
import ic.interfaces.cancelable.Cancelable

inline fun post(noinline action: () -> Unit): Task {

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



fun post(action: Action): Cancelable {

	var isCanceled = false

	globalHandler.post(object : Runnable {
		override fun run() {
			if (!isCanceled) action.run()
		}
	})

	return object : Task {

		override fun cancel() {

			isCanceled = true

		}

	}

}
