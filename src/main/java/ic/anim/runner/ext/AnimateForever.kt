/*
 * Lets callers pass lambdas instead of a ForeverAnimationCallback, with each callback method
 * forwarding to its matching lambda.
 */
package ic.anim.runner.ext

import ic.anim.ForeverAnimationCallback
import ic.anim.runner.AnimationRunner

/**
 * The lambdas are crossinline because they run inside the anonymous object. Unset events default
 * to no-ops.
 */
inline fun AnimationRunner.animateForever(
	toCallAtOnce: Boolean,
	crossinline onStop: () -> Unit = {},
	crossinline onBreak: () -> Unit = {},
	crossinline onCancel: () -> Unit = {},
	crossinline onFrame: () -> Unit
) = animateForever(
	toCallAtOnce = toCallAtOnce,
	callback = object : ForeverAnimationCallback {
		override fun onStop() = onStop.invoke()
		override fun onBreak() = onBreak.invoke()
		override fun onCancel() = onCancel.invoke()
		override fun onFrame() = onFrame.invoke()
	}
)
