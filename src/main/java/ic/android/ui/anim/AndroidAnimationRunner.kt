/*
 * Starts a frame-by-frame animation that runs until it breaks or is cancelled, returning an
 * AnimationTask that registers itself for the shared frame loop.
 */
package ic.android.ui.anim

import ic.android.ui.anim.impl.AnimationTask
import ic.anim.ForeverAnimationCallback
import ic.anim.runner.AnimationRunner
import ic.design.task.Task
import ic.throwables.Break

object AndroidAnimationRunner : AnimationRunner {

    override fun animateForever(
            toCallAtOnce: Boolean,
            callback: ForeverAnimationCallback
    ): Task? {
        return if (toCallAtOnce) {
            try {
                callback.onFrame()
                AnimationTask(callback)
            } catch (b: Break) {
                // A Break on the immediate first frame yields no task: onBreak runs and null is
                // returned.
                callback.onBreak()
                null
            }
        } else {
            AnimationTask(callback)
        }
    }

}
