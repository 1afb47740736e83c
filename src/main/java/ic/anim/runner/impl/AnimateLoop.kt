/*
 * Adapts a LoopAnimationCallback onto the runner's endless animation, mapping elapsed wall-clock
 * time to a value that sweeps from from toward to and restarts every period. Stop, break and
 * cancel pass straight through.
 */
package ic.anim.runner.impl

import ic.anim.ForeverAnimationCallback
import ic.anim.LoopAnimationCallback
import ic.anim.runner.AnimationRunner
import ic.design.task.Task

/**
 * When toAnimate is false nothing is started, no callback runs and null is returned.
 */
internal fun animateLoop(
	animationRunner: AnimationRunner,
	toAnimate: Boolean,
	toCallAtOnce: Boolean,
	from: Float,
	to: Float,
	periodMs: Int,
	callback: LoopAnimationCallback
): Task? = if (!toAnimate) null else {
	val startTimeMs = System.currentTimeMillis()
	animationRunner.animateForever(
		toCallAtOnce = toCallAtOnce,
		callback = object : ForeverAnimationCallback {
			override fun onStop() {
				callback.onStop()
			}
			override fun onBreak() {
				callback.onBreak()
			}
			override fun onCancel() {
				callback.onCancel()
			}
			override fun onFrame() {
				val deltaTimeMs = System.currentTimeMillis() - startTimeMs
				// The remainder keeps phase in [0, 1), so periodMs must be non-zero: with periodMs
				// 1000 and 2500 ms elapsed, phase is 0.5, the midpoint.
				val phase =  (deltaTimeMs % periodMs).toFloat() / periodMs
				callback.onFrame(phase * (to - from) + from)
			}
		}
	)
}
