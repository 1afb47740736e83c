/*
 * Lets callers build a NewtonianValueAnimator, whose constructor is internal, by passing
 * applyState as a lambda. An anonymous subclass forwards each applyState call to the lambda with
 * the animator as receiver, so the lambda can read or push the animator itself. The defaults equal
 * the values the presets pass.
 */
package ic.anim.dynamic.newtonian

import ic.anim.dynamic.DynamicValueAnimator

fun NewtonianValueAnimator (
	mass: Float,
	friction: Float,
	forceMagnitude: Float,
	endSpeedInvS: Float = 1f / 4,
	velocityTrackingTimeThresholdS: Float = 0.125f,
	velocityTrackingSpeedThresholdInvS: Float = 4f,
	velocityTrackingMaxSpeedInvS: Float = 4096f,
	applyState: DynamicValueAnimator.(position: Float, velocityInvS: Float) -> Unit
): NewtonianValueAnimator {
	return object : NewtonianValueAnimator(
		mass = mass,
		friction = friction,
		forceMagnitude = forceMagnitude,
		endSpeedInvS = endSpeedInvS,
		velocityTrackingTimeThresholdS = velocityTrackingTimeThresholdS,
		velocityTrackingSpeedThresholdInvS = velocityTrackingSpeedThresholdInvS,
		velocityTrackingMaxSpeedInvS = velocityTrackingMaxSpeedInvS
	) {
		override fun applyState(position: Float, velocityInvS: Float) {
			applyState.invoke(this, position, velocityInvS)
		}
	}
}
