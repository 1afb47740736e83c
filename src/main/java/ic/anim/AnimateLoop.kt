/*
 * Entry points for a repeating animation between from and to, which pass every argument to the
 * runner's animateLoop. The second form builds the callback from lambdas first.
 */
package ic.anim

import ic.anim.runner.AnimationRunner
import ic.design.task.Task

/**
 * By default the range is 0f to 1f, the period is 1024 ms, and both toAnimate and toCallAtOnce are
 * true; the runner decides which phase values onFrame gets.
 */
fun animateLoop(
    animationRunner: AnimationRunner = AnimationRunner.default,
    toAnimate: Boolean = true,
    toCallAtOnce: Boolean = true,
    from: Float = 0f,
    to: Float = 1f,
    periodMs: Int = 1024,
    callback: LoopAnimationCallback
): Task? =
    animationRunner.animateLoop(
        toAnimate = toAnimate,
        toCallAtOnce = toCallAtOnce,
        from = from,
        to = to,
        periodMs = periodMs,
        callback = callback
    )

/**
 * Only onFrame is required; the stop, break and cancel hooks default to empty lambdas, so leaving
 * them out makes those events no-ops.
 */
fun animateLoop(
    animationRunner: AnimationRunner = AnimationRunner.default,
    toAnimate: Boolean = true,
    toCallAtOnce: Boolean = true,
    from: Float = 0f,
    to: Float = 1f,
    periodMs: Int = 1024,
    onStop: () -> Unit = {},
    onBreak: () -> Unit = {},
    onCancel: () -> Unit = {},
    onFrame: (phase: Float) -> Unit
): Task? =
    animationRunner.animateLoop(
        toAnimate = toAnimate,
        toCallAtOnce = toCallAtOnce,
        from = from,
        to = to,
        periodMs = periodMs,
        callback = LoopAnimationCallback(
            onStop = onStop,
            onBreak = onBreak,
            onCancel = onCancel,
            onFrame = onFrame
        )
    )
