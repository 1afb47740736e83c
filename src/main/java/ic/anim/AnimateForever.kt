/*
 * Top-level entry points for an animation with no end, each handing its arguments unchanged to an
 * AnimationRunner's animateForever, which by default is AnimationRunner.default.
 */
package ic.anim

import ic.anim.runner.AnimationRunner
import ic.design.task.Task

/**
 * Passes the caller's callback and toCallAtOnce straight through, and the nullable Task is
 * whatever the runner returns.
 */
fun animateForever(
    animationRunner: AnimationRunner = AnimationRunner.default,
    toCallAtOnce: Boolean,
    callback: ForeverAnimationCallback
): Task? =
    animationRunner.animateForever(
        toCallAtOnce = toCallAtOnce,
        callback = callback
    )

/**
 * In this lambda form, all four lambdas are required; they are wrapped in a
 * ForeverAnimationCallback and sent through the same runner call.
 */
fun animateForever(
    animationRunner: AnimationRunner = AnimationRunner.default,
    toCallAtOnce: Boolean,
    onStop: () -> Unit,
    onBreak: () -> Unit,
    onCancel: () -> Unit,
    onFrame: () -> Unit
): Task? =
    animationRunner.animateForever(
        toCallAtOnce = toCallAtOnce,
        callback = ForeverAnimationCallback(
            onStop = onStop,
            onBreak = onBreak,
            onCancel = onCancel,
            onFrame = onFrame
        )
    )
