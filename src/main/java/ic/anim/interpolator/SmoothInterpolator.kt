/*
 * One shared, stateless instance; phases are computed in double precision and narrowed back to
 * float.
 */
package ic.anim.interpolator

import ic.math.smoothStep

object SmoothInterpolator : AnimationInterpolator {

	/**
	 * Eases in and out along smoothStep: slow at both ends, fastest in the middle.
	 */
	override fun getPhase(time: Float): Float = smoothStep(time.toDouble()).toFloat()

}
