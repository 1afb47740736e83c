/*
 * Two preset factories for NewtonianValueAnimator that differ only in mass, 4 for scroll versus 1
 * for swipe. With friction 16 the decay rate is −4 instead of −16 per second, so a free fling at
 * 1000 per second coasts 250 instead of 62.5 before settling.
 */
package ic.anim.dynamic

import ic.anim.dynamic.newtonian.NewtonianValueAnimator

fun DynamicValueAnimatorForSwipeDp (
	applyState: DynamicValueAnimator.(position: Float, velocityInvS: Float) -> Unit
): DynamicValueAnimator = NewtonianValueAnimator(
	mass = 1f,
	friction = 16f,
	forceMagnitude = 16384f,
	endSpeedInvS = 1f / 4,
	velocityTrackingTimeThresholdS = 0.125f,
	velocityTrackingSpeedThresholdInvS = 4f,
	velocityTrackingMaxSpeedInvS = 4096f,
	applyState = applyState
)

fun DynamicValueAnimatorForScrollDp (
	applyState: DynamicValueAnimator.(position: Float, velocityInvS: Float) -> Unit
): DynamicValueAnimator = NewtonianValueAnimator(
	mass = 4f,
	friction = 16f,
	forceMagnitude = 16384f,
	endSpeedInvS = 1f / 4,
	velocityTrackingTimeThresholdS = 0.125f,
	velocityTrackingSpeedThresholdInvS = 4f,
	velocityTrackingMaxSpeedInvS = 4096f,
	applyState = applyState
)
