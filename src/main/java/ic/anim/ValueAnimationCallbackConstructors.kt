/*
 * Builds a ValueAnimationCallback from five lambdas under the interface's name, as animateValue's
 * lambda overload does; each override forwards to its lambda, and the phase goes to onFrame
 * unchanged.
 */
package ic.anim

fun ValueAnimationCallback(
    onStop: () -> Unit,
    onBreak: () -> Unit,
    onCancel: () -> Unit,
    onComplete: () -> Unit,
    onFrame: (phase: Float) -> Unit
): ValueAnimationCallback = object : ValueAnimationCallback {
    override fun onStop() = onStop()
    override fun onBreak() = onBreak()
    override fun onCancel() = onCancel()
    override fun onComplete() = onComplete()
    override fun onFrame(phase: Float) = onFrame(phase)
}
