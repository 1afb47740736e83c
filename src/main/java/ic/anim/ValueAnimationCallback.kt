/*
 * Hooks passed to animateValue; onComplete is added beside the stop, break, cancel and per-frame
 * phase hooks.
 */
package ic.anim

interface ValueAnimationCallback {

    fun onStop()

    fun onBreak()

    fun onCancel()

    fun onComplete()

    fun onFrame(phase: Float)

}
