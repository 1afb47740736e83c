/*
 * A factory named like the interface lets callers build a ForeverAnimationCallback from four
 * lambdas; each override just invokes its matching lambda.
 */
package ic.anim

fun ForeverAnimationCallback(
    onStop: () -> Unit,
    onBreak: () -> Unit,
    onCancel: () -> Unit,
    onFrame: () -> Unit
): ForeverAnimationCallback = object : ForeverAnimationCallback {
    override fun onStop() = onStop()
    override fun onBreak() = onBreak()
    override fun onCancel() = onCancel()
    override fun onFrame() = onFrame()
}
