/*
 * Runs animations and delivers their frames to callbacks. Implementers supply animateForever,
 * while the loop and value animations delegate to shared implementation functions that receive
 * this runner. animateValue delivers the first frame itself and then passes toCallAtOnce = false,
 * so the implementation does not repeat that frame.
 */
package ic.anim.runner

import ic.anim.ForeverAnimationCallback
import ic.anim.LoopAnimationCallback
import ic.anim.ValueAnimationCallback
import ic.anim.interpolator.AnimationInterpolator
import ic.design.task.Task

interface AnimationRunner {

	fun animateForever(toCallAtOnce: Boolean, callback: ForeverAnimationCallback): Task?

	fun animateLoop(
		toAnimate: Boolean,
		toCallAtOnce: Boolean,
		from: Float,
		to: Float,
		periodMs: Int,
		callback: LoopAnimationCallback
	): Task? {
		return ic.anim.runner.impl.animateLoop(this, toAnimate, toCallAtOnce, from, to, periodMs, callback)
	}

	fun animateValue(
		toAnimate: Boolean = true,
		toCallAtOnce: Boolean = true,
		from: Float = 0f,
		to: Float = 1f,
		durationMs: Long = 256L,
		interpolator: AnimationInterpolator,
		callback: ValueAnimationCallback
	): Task? {

		if (toCallAtOnce) {
			// Without animation the final value is delivered at once and nothing is scheduled
			when (
				!toAnimate
					|| durationMs == 0L
			) {
				// With durationMs of 0, onFrame receives the target value, then onStop and
				// onComplete run in that order, and null is returned instead of a Task.
				true -> {
					callback.onFrame(to)
					callback.onStop()
					callback.onComplete()
					return null
				}
				else -> callback.onFrame(from)
			}
		}

		return ic.anim.runner.impl.animateValue(
			animationRunner = this,
			toAnimate = toAnimate,
			toCallAtOnce = false,
			from = from,
			to = to,
			durationMs = durationMs,
			interpolator = interpolator,
			callback = callback
		)

	}

	companion object {
		/**
		 * Must be assigned before it is first read; reading it earlier throws.
		 */
		lateinit var default: AnimationRunner
	}

}
