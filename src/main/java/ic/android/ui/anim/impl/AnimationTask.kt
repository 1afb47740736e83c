/*
 * Registers itself in runningAnimations on creation and starts the frame loop if it is idle; it
 * leaves the set either when its callback throws Break or when it is cancelled.
 */
package ic.android.ui.anim.impl

import ic.anim.ForeverAnimationCallback
import ic.design.task.Task
import ic.throwables.Break
import ic.throwables.NotExists

class AnimationTask(private val callback: ForeverAnimationCallback) : Task {

    init {
        runningAnimations.add(this)
        if (!isAnimationRunning) {
            isAnimationRunning = true
            AnimationFrameAction.schedule()
        }
    }

    internal fun performOnFrame() {
        try {
            callback.onFrame()
        } catch (b: Break) {
            runningAnimations.remove(this)
            // The Break path calls onStop then onBreak, while cancel calls onStop then onCancel.
            callback.onStop()
            callback.onBreak()
        }
    }

    override fun cancel() {
        try {
            runningAnimations.removeOrThrowNotExists(this)
        } catch (notExists: NotExists) {
            // Already removed, by a Break or an earlier cancel, so the callbacks are not repeated.
            return
        }
        callback.onStop()
        callback.onCancel()
    }

}
