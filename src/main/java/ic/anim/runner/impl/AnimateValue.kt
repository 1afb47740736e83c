/*
 * Animates a value once from from to to over durationMs by driving the runner's endless animation,
 * shaping progress with the interpolator and ending the run with Break once time is up. A
 * completion flag lets the break handler report a finished run differently from an interrupted
 * one.
 */
package ic.anim.runner.impl

import ic.anim.ForeverAnimationCallback
import ic.anim.ValueAnimationCallback
import ic.anim.interpolator.AnimationInterpolator
import ic.anim.runner.AnimationRunner
import ic.design.task.Task
import ic.throwables.Break

internal fun animateValue(
	animationRunner: AnimationRunner,
	toAnimate: Boolean = true,
	toCallAtOnce: Boolean = true,
	from: Float = 0f,
	to: Float = 1f,
	durationMs: Long = 256,
	interpolator: AnimationInterpolator,
	callback: ValueAnimationCallback
): Task? {
	// The optional first frame is sent here, which is why the runner starts with toCallAtOnce
	// false. Without animation or with zero duration, the whole run finishes synchronously and no
	// task is returned.
	if (toCallAtOnce) {
		if (toAnimate && durationMs != 0L) {
			callback.onFrame(from)
		} else {
			callback.onFrame(to)
			callback.onStop()
			callback.onComplete()
			return null
		}
	}
	// Set only just before Break is thrown, so onBreak reports onComplete for a finished run and
	// onBreak for any other break.
	var isCompleted = false
	val startTimeMs = System.currentTimeMillis()
	return animationRunner.animateForever(
		toCallAtOnce = false,
		callback = object : ForeverAnimationCallback {
			override fun onStop() {
				callback.onStop()
			}
			override fun onBreak() {
				if (isCompleted) callback.onComplete()
				else callback.onBreak()
			}
			override fun onCancel() {
				callback.onCancel()
			}
			override fun onFrame() {
				val deltaTimeMs = System.currentTimeMillis() - startTimeMs
				// Once elapsed time reaches durationMs, or without animation, the exact end value is
				// sent, so interpolation rounding never leaves it short.
				if (toAnimate && deltaTimeMs < durationMs) {
					// With durationMs 256 and 64 ms elapsed, linear phase is 0.25, which the
					// interpolator then reshapes.
					val linearPhase: Float = deltaTimeMs.toFloat() / durationMs
					val phase: Float = interpolator.getPhase(linearPhase)
					callback.onFrame(phase * (to - from) + from)
				} else {
					callback.onFrame(to)
					isCompleted = true
					// Ends the endless animation; onBreak then reports completion
					throw Break
				}
			}
		}
	)
}
