/*
 * Repeats an action on the main thread until it throws Break, which runs onFinish, or until the
 * returned handle is cancelled. Each step reschedules itself on the shared handler, at once when
 * delayMs is zero or less, otherwise after delayMs.
 */
package ic.android.util.handler

import ic.base.kfunctions.DoNothing
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import ic.throwables.Break

fun postLoop(
	
	delayMs: Long = 0,
	onFinish: () -> Unit = DoNothing,
	action: () -> Unit
	
): Cancelable {
	
	var isCanceled = false
	
	var isTaskCanceled = false
	
	fun iterate() {

		// Cancelling stops the loop when the next step starts; a step already running still
		// finishes.
		if (isCanceled) return

		try {
		
			action()
			
		} catch (b: Break) {
			
			onFinish()
			
			return
			
		}

		Runnable {
			iterate()
		}.let {
	
			// Long.MAX_VALUE means no further iteration is scheduled
			if (delayMs == Long.MAX_VALUE) return@let

			when {
	
				delayMs <= 0 -> {
	
					var isTaskCanceled = false
	
					globalHandler.post {
						if (!isTaskCanceled) iterate()
					}
	
					object : Task {
						
						override fun cancel() {
							isTaskCanceled = true
						}
						
					}
	
				}
	
				else -> {
	
					globalHandler.postDelayed(it, delayMs)
					
					object : Task {
						
						override fun cancel() {
							globalHandler.removeCallbacks(it)
						}
						
					}
					
				}
	
			}
		
		}
 
	}

	// The first step is posted with no delay, even when delayMs is positive.
	globalHandler.post {
		if (!isTaskCanceled) iterate()
	}

	object : Task {
		
		override fun cancel() {
	
			isTaskCanceled = true
			
		}
		
	}

	return object : Cancelable {

		override fun cancel() {

			isCanceled = true

		}

	}

}
