/*
 * Lambda form of animateValue that wraps the lambdas in a ValueAnimationCallback. Because it calls
 * the member, the immediate first-frame handling still applies.
 */
package ic.anim.runner.ext

import ic.anim.ValueAnimationCallback
import ic.anim.interpolator.AnimationInterpolator
import ic.anim.runner.AnimationRunner

/**
 * onStop is required, while onBreak, onCancel and onComplete default to no-ops. The other defaults
 * match the member's, such as 0 to 1 over 256 ms.
 */
inline fun AnimationRunner.animateValue(
	toAnimate: Boolean = true,
	toCallAtOnce: Boolean = true,
	from: Float = 0f,
	to: Float = 1f,
	durationMs: Long = 256L,
	interpolator: AnimationInterpolator,
	crossinline onStop: () -> Unit,
	crossinline onBreak: () -> Unit = {},
	crossinline onCancel: () -> Unit = {},
	crossinline onComplete: () -> Unit = {},
	crossinline onFrame: (Float) -> Unit
) = animateValue(
	toAnimate = toAnimate,
	toCallAtOnce = toCallAtOnce,
	from = from,
	to = to,
	durationMs = durationMs,
	interpolator = interpolator,
	callback = object : ValueAnimationCallback {
		override fun onStop() = onStop.invoke()
		override fun onBreak() = onBreak.invoke()
		override fun onCancel() = onCancel.invoke()
		// On an unanimated call, this runs right after onStop.
		override fun onComplete() = onComplete.invoke()
		override fun onFrame(value: Float) = onFrame.invoke(value)
	}
)
