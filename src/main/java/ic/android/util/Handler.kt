/*
 * Schedules actions on the shared global handler. It covers one-shot delayed posts, loops that
 * repost themselves until the action throws Break, and polling that runs an action once its
 * condition turns true or a timeout passes.
 */
package ic.android.util

import ic.android.util.handler.globalHandler
import ic.android.util.handler.post
import ic.design.task.Task
import ic.throwables.Break

fun postDelayed(delay: Long, action: () -> Unit): Task? {
	val runnable = Runnable { action() }
	return when {
		// Long.MAX_VALUE means never, so nothing is posted and no task is returned.
		delay == Long.MAX_VALUE -> {
			null
		}
		delay <= 0L -> {
			post(action)
		}
		else -> {
			globalHandler.postDelayed(runnable, delay)
			object : Task {
				override fun cancel() {
					globalHandler.removeCallbacks(runnable)
				}
			}
		}
	}
}

fun postLoop(postLoopDelay: Long = 256, action: () -> Unit) {
	lateinit var iteration: () -> Unit
	// Each run reposts itself after postLoopDelay milliseconds. Throwing Break ends the chain.
	iteration = iteration@{
		try {
			action()
		} catch (b: Break) {
			return@iteration
		}
		postDelayed(postLoopDelay, iteration)
	}
	postDelayed(0L, iteration)
}

fun postLoop(
	timeout: Long,
	onTimeout: () -> Unit = {},
	action: () -> Unit
) {
	// This is the start time. With a timeout of 1000, the first check made more than 1000 ms later
	// calls onTimeout and stops the loop.
	val timeoutCountdown = System.currentTimeMillis()
	postLoop {
		if (System.currentTimeMillis() - timeoutCountdown > timeout) {
			onTimeout()
			throw Break
		}
		action()
	}
}

fun postWhen(
	condition: () -> Boolean,
	timeout: Long = Long.MAX_VALUE,
	onTimeout: () -> Unit = {},
	onBreak: () -> Unit = {},
	action: () -> Unit
) {
	postLoop(timeout, onTimeout) {
		val result = try {
			condition()
		} catch (c: Break) {
			onBreak()
			throw c
		}
		if (result) {
			action()
			throw Break
		}
	}
}
