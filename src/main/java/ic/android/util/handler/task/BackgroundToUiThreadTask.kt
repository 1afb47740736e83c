/*
 * Runs a block on the background executor and reports its result or thrown error on the UI thread,
 * calling onFinish before either handler. The lock and both flags are shared by the background
 * action, the UI callbacks and the returned Task: cancel sets isCanceled, so any callback that has
 * not yet run skips its handlers.
 */
package ic.android.util.handler.task

import ic.design.task.Task
import ic.interfaces.action.Action
import ic.interfaces.executor.BackgroundExecutor
import ic.android.util.handler.executor.UiThreadExecutor
import ic.parallel.Lock

fun <Result> BackgroundToUiThreadTask(
    run: () -> Result,
    onFinish: () -> Unit = {},
    onThrown: (Throwable) -> Unit = Throwable::printStackTrace,
    onSuccess: (Result) -> Unit
): Task? {

    val executor = BackgroundExecutor
    val callbackExecutor = UiThreadExecutor

    val lock = Lock()
    var isCanceled = false
    var isFinished = false

    executor.execute(
        action = object : Action {

            override fun run() {
                val output = try {
                    run()
                } catch (thrown: Throwable) {
                    // A throw is reported in place of a result, and the return below keeps the
                    // success callback from also being posted.
                    callbackExecutor.execute(
                        action = object : Action {

                            override fun run() {
                                synchronized(lock) {
                                    // Checked under the lock, so a cancel that takes the lock
                                    // first stops onFinish and the handler.
                                    if (!isCanceled) {
                                        isFinished = true
                                        onFinish()
                                        onThrown(thrown)
                                    }
                                }
                            }

                        }
                    )
                    return
                }
                callbackExecutor.execute(
                    action = object : Action {

                        override fun run() {
                            synchronized(lock) {
                                if (!isCanceled) {
                                    isFinished = true
                                    onFinish()
                                    onSuccess(output)
                                }
                            }
                        }

                    }
                )
            }

        }
    )

    // Null when a callback has already run by this check; otherwise a Task whose cancel suppresses
    // the pending callback.
    return when {
        isFinished -> null
        else -> object : Task {

            override fun cancel() {
                synchronized(lock) {
                    isCanceled = true
                }
            }

        }
    }

}
