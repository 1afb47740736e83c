/*
 * Interpolator whose phase is the given time unchanged, giving linear progress.
 */
package ic.anim.interpolator

object LinearInterpolator : AnimationInterpolator {

	override fun getPhase(time: Float): Float = time

}
