/*
 * Animates a view in or out by running a 0 to 1 value through the default AnimationRunner with
 * SmoothInterpolator over the subclass's duration. Each step sets alpha and a translation along at
 * most one axis; the subclass that `this` is picks the axis and sign. Opening fades in and slides
 * from half the parent size to rest. Closing fades out and keeps moving the same way out to half
 * the parent size, then onComplete runs. Fade gets factor 0 on both axes, so it only changes
 * alpha.
 */
package ic.android.ui.transition

import android.view.View
import ic.anim.interpolator.SmoothInterpolator
import ic.anim.runner.AnimationRunner
import ic.anim.runner.ext.animateValue
import ic.base.vectors.int32vector2.Int32Vector2
import ic.interfaces.cancelable.Cancelable

@Suppress("FunctionName")
sealed class SimpleViewTransition(
	private val duration: Long
) : ViewTransition() {

	override fun implementOpenTransition(
		view: View, parentSizePx: Int32Vector2
	): Cancelable? = AnimationRunner.default.animateValue(
		toAnimate = true,
		toCallAtOnce = true,
		from = 0f,
		to = 1f,
		durationMs = duration,
		interpolator = SmoothInterpolator,
		onStop = {}
	) { value ->

		view.setAlpha(value)

		// Offset shrinks to 0 as value reaches 1: with parent width 1000 and value 0.25,
		// RightToLeft gets 1000 * 0.75 * +1 / 2 = 375 px, starting to the right of its rest
		// position.
		val xi = 1 - value

		val xProgress = parentSizePx.x * xi
		val xFactor = when (this) {
			is RightToLeft -> +1f
			is LeftToRight -> -1f
			else -> 0f
		}
		val xValue = xProgress * xFactor
		// Halving makes the view travel only half the parent size, not all of it.
		view.setTranslationX(xValue / 2)

		val yi = 1 - value

		val yProgress = parentSizePx.y * yi
		val yFactor = when (this) {
			is BottomToTop -> +1f
			is TopToBottom -> -1f
			else -> 0f
		}
		val yValue = yProgress * yFactor
		view.setTranslationY(yValue / 2)
	}

	override fun implementCloseTransition(
		view: View,
		parentSizePx: Int32Vector2,
		onComplete: Function0<Unit>
	): Cancelable? = AnimationRunner.default.animateValue(
		toAnimate = true,
		toCallAtOnce = true,
		from = 0f,
		to = 1f,
		durationMs = duration,
		interpolator = SmoothInterpolator,
		onStop = {},
		onComplete = onComplete
	) { value ->

		view.setAlpha(1 - value)

		// Here the offset grows with value and the signs are flipped against opening, so
		// RightToLeft ends at -width/2 and leaves to the left, the way it came in.
		val xProgress = parentSizePx.x * value
		val xFactor = when (this) {
			is RightToLeft -> -1f
			is LeftToRight -> +1f
			else -> 0f
		}
		val xValue = xProgress * xFactor
		view.setTranslationX(xValue / 2)

		val yProgress = parentSizePx.y * value
		val yFactor = when (this) {
			is BottomToTop -> -1f
			is TopToBottom -> +1f
			else -> 0f
		}
		val yValue = yProgress * yFactor
		view.setTranslationY(yValue / 2)
	}

	companion object {

		private const val DEFAULT_DURATION_MILLIS = 256L
	}

	/**
	 * Ignores the zero duration and never animates: opening returns null, and closing calls
	 * onComplete at once so the caller still goes on.
	 */
	object None : SimpleViewTransition(0) {

		override fun implementOpenTransition(
			view: View, parentSizePx: Int32Vector2
		) = null

		override fun implementCloseTransition(
			view: View, parentSizePx: Int32Vector2, onComplete: Function0<Unit>
		): Nothing? {
			onComplete()
			return null
		}
	}

	class Fade(duration: Long = DEFAULT_DURATION_MILLIS) : SimpleViewTransition(duration)

	class RightToLeft(duration: Long = DEFAULT_DURATION_MILLIS) : SimpleViewTransition(duration)

	class LeftToRight(duration: Long = DEFAULT_DURATION_MILLIS) : SimpleViewTransition(duration)

	class BottomToTop(duration: Long = DEFAULT_DURATION_MILLIS) : SimpleViewTransition(duration)

	class TopToBottom(duration: Long = DEFAULT_DURATION_MILLIS) : SimpleViewTransition(duration)
}
