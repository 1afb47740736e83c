/*
 * Plays a one-second vertical shake: a sine offset of up to 16 dp, scaled by an envelope and
 * passed to the given setter, which is reset to 0 on completion.
 */
package ic.anim.util

import ic.anim.ValueAnimationCallback
import ic.anim.interpolator.LinearInterpolator
import ic.anim.runner.AnimationRunner
import ic.math.sin

fun animateShake(applyTranslationYDp: (Float) -> Unit) {
	AnimationRunner.default.animateValue(
		durationMs = 1024,
		interpolator = LinearInterpolator,
		callback = object : ValueAnimationCallback {
			override fun onStop() {
			}
			override fun onCancel() {
			}
			override fun onBreak() {
			}
			override fun onComplete() {
				applyTranslationYDp(0f)
			}
			override fun onFrame(phase: Float) {
				val defaultDeltaY = 16f
				val deltaX = 0.125f
				val deltaY = 0.875f
				val defaultPeriodPhase = 64f
				// 64 radians over the run give about ten full oscillations.
				val waveCount: Float = defaultPeriodPhase * phase
				val deltaValue = defaultDeltaY * sin(waveCount)
				// Amplitude rises quickly during the first eighth, then fades out linearly
				val easing: Float = when {
					// Both branches equal 1 at phase 0.125, so the envelope peaks there and
					// reaches 0 at phase 1.
					phase < deltaX -> phase * 8
					else -> (1f - phase) * 8 / 7
				}
				applyTranslationYDp(deltaValue * easing)
			}
		}
	)
}
