/*
 * Hooks passed to the runner's animateLoop; onFrame receives the current phase as a Float.
 */
package ic.anim

interface LoopAnimationCallback {

    fun onStop()

    fun onBreak()

    fun onCancel()

    fun onFrame(phase: Float)

}
