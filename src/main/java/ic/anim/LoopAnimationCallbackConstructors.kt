/*
 * Builds a LoopAnimationCallback from four lambdas, named like the interface; each override
 * forwards to its lambda, and onFrame passes the phase through unchanged.
 */
package ic.anim

fun LoopAnimationCallback(
    onStop: () -> Unit,
    onBreak: () -> Unit,
    onCancel: () -> Unit,
    onFrame: (phase: Float) -> Unit
): LoopAnimationCallback = object : LoopAnimationCallback {
    override fun onStop() = onStop()
    override fun onBreak() = onBreak()
    override fun onCancel() = onCancel()
    override fun onFrame(phase: Float) = onFrame(phase)
}
