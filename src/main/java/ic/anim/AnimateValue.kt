/*
 * Entry points for an animation of a float from one value to another over durationMs, shaped by an
 * AnimationInterpolator and passed whole to the runner's animateValue. The lambda form adds a
 * completion hook that the loop and forever variants lack.
 */
package ic.anim

import ic.anim.interpolator.AnimationInterpolator
import ic.anim.interpolator.SmoothInterpolator
import ic.anim.runner.AnimationRunner
import ic.design.task.Task

/**
 * Here the interpolator has no default and must be given; durationMs defaults to 256 and the range
 * to 0f to 1f.
 */
fun animateValue(
    animationRunner: AnimationRunner = AnimationRunner.default,
    toAnimate: Boolean = true,
    toCallAtOnce: Boolean = true,
    from: Float = 0f,
    to: Float = 1f,
    durationMs: Long = 256,
    interpolator: AnimationInterpolator,
    callback: ValueAnimationCallback
): Task? =
    animationRunner.animateValue(
        toAnimate = toAnimate,
        toCallAtOnce = toCallAtOnce,
        from = from,
        to = to,
        durationMs = durationMs,
        interpolator = interpolator,
        callback = callback
    )

/**
 * Unlike the overload above, the interpolator defaults to SmoothInterpolator and every hook but
 * onFrame defaults to a no-op, so a call can pass just a trailing frame lambda, e.g. animateValue
 * { phase -> ... }.
 */
fun animateValue(
    animationRunner: AnimationRunner = AnimationRunner.default,
    toAnimate: Boolean = true,
    toCallAtOnce: Boolean = true,
    from: Float = 0f,
    to: Float = 1f,
    durationMs: Long = 256,
    interpolator: AnimationInterpolator = SmoothInterpolator,
    onStop: () -> Unit = {},
    onBreak: () -> Unit = {},
    onCancel: () -> Unit = {},
    onComplete: () -> Unit = {},
    onFrame: (phase: Float) -> Unit
): Task? =
    animationRunner.animateValue(
        toAnimate = toAnimate,
        toCallAtOnce = toCallAtOnce,
        from = from,
        to = to,
        durationMs = durationMs,
        interpolator = interpolator,
        callback = ValueAnimationCallback(
            onStop = onStop,
            onBreak = onBreak,
            onCancel = onCancel,
            onComplete = onComplete,
            onFrame = onFrame
        )
    )
