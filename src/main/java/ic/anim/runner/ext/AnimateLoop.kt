/*
 * Lambda form of animateLoop that wraps the given lambdas in a LoopAnimationCallback and forwards
 * every other argument unchanged.
 */
package ic.anim.runner.ext

import ic.anim.LoopAnimationCallback
import ic.anim.runner.AnimationRunner

/**
 * onStop has no default, so callers must always supply it. onBreak and onCancel default to no-ops,
 * and onFrame receives each looped value.
 */
inline fun AnimationRunner.animateLoop(
	toAnimate: Boolean,
	toCallAtOnce: Boolean,
	from: Float,
	to: Float,
	periodMs: Int,
	crossinline onStop: () -> Unit,
	crossinline onBreak: () -> Unit = {},
	crossinline onCancel: () -> Unit = {},
	crossinline onFrame: (Float) -> Unit
) = animateLoop(
	toAnimate = toAnimate,
	toCallAtOnce = toCallAtOnce,
	from = from,
	to = to,
	periodMs = periodMs,
	callback = object : LoopAnimationCallback {
		override fun onStop() = onStop.invoke()
		override fun onBreak() = onBreak.invoke()
		override fun onCancel() = onCancel.invoke()
		override fun onFrame(value: Float) = onFrame.invoke(value)
	}
)
