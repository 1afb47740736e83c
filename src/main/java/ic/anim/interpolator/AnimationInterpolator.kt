/*
 * Maps an elapsed animation time to a phase for value animations.
 */
package ic.anim.interpolator

interface AnimationInterpolator {

	fun getPhase(time: Float): Float

}
