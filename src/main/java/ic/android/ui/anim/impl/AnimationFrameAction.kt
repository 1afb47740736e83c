/*
 * Drives every registered AnimationTask once per posted run and keeps reposting itself through
 * globalHandler until no tasks remain, then clears isAnimationRunning so the next new task
 * restarts the loop.
 */
package ic.android.ui.anim.impl

import ic.android.util.handler.globalHandler
import ic.interfaces.action.Action
import ic.interfaces.iterable.ext.forEach

object AnimationFrameAction : Action {

    override fun run() {
        if (runningAnimations.isEmpty) {
            isAnimationRunning = false
            return
        }
        // Iterates a copy and rechecks membership, so tasks removed mid-frame are skipped and
        // tasks added mid-frame wait for the next run.
        runningAnimations.toJavaList().forEach { task ->
            if (task in runningAnimations) {
                task.performOnFrame()
            }
        }
        schedule()
    }

    fun schedule() {
        globalHandler.post(::run)
    }

}
