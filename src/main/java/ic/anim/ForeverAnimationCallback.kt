/*
 * Hooks passed to the runner's animateForever; unlike the other callbacks, onFrame receives no
 * phase.
 */
package ic.anim

interface ForeverAnimationCallback {

    fun onStop()

    fun onBreak()

    fun onCancel()

    fun onFrame()

}
