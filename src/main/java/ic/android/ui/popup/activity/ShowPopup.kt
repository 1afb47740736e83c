/*
 * Shows a popup as an overlay on the activity: a full-screen frame holds a background (plain tint
 * or blur) and a container into which the popup carrier is opened, then one shared phase animates
 * from 0 to 1. Every closing route (background tap, back button, the carrier's closePopup, the
 * returned Cancelable) goes through dismissPopup, which animates the phase back to 0. The local
 * variables are shared by these closures.
 */
package ic.android.ui.popup.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import ic.android.BaseApplication
import ic.android.R
import ic.android.ui.activity.BaseActivity
import ic.android.ui.activity.ext.addOverlayView
import ic.android.ui.activity.ext.removeOverlayView
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.view.blurview.BlurView
import ic.android.ui.viewcarrier.ViewCarrier
import ic.anim.ValueAnimationCallback
import ic.anim.interpolator.SmoothInterpolator
import ic.anim.runner.AnimationRunner
import ic.interfaces.cancelable.Cancelable

fun <State: Any> Activity.showPopup (
	popupCarrier: PopupCarrier<State>,
	isCloseable: Boolean,
	backgroundTintColorArgb: Int =
		BaseApplication.getInstance().resources.getColor(
			R.color.transparent
		),
	backgroundBlurRadiusPx: Float = 0f
) : Cancelable
{

	/**
	 * Creating decorView.
	 */
	val context: Activity = this
	// Kept so a dismissal started mid-opening animates back from the phase reached rather than
	// jumping from 1.
	var currentPhase = 0f
	var onBackButtonStackingAction: Cancelable? = null
	// Makes every close after the first a no-op, so two routes firing together start one exit
	// animation only.
	var isDismissed = false
	lateinit var decorView: FrameLayout
	lateinit var containerView: FrameLayout
	lateinit var backgroundView: View

	fun setPhase (phase: Float) {
		currentPhase = phase
		containerView.alpha = phase
		containerView.pivotX = 0f
		containerView.pivotY = 0f
		// Scale runs from 0.75 at phase 0 to 1 at phase 1; phase 0.5 gives 0.875, growing from the
		// top-left pivot.
		containerView.scaleX = phase * 0.25f + 0.75f
		containerView.scaleY = containerView.scaleX
		// Slides from an eighth of the decor size at phase 0 to no offset at phase 1
		containerView.translationX =
			(decorView.measuredWidth * 0.125f).let { (0f - it) * phase + it }
		// For a decor height of 800 px the offset is 100 at phase 0, 50 at phase 0.5 and 0 at
		// phase 1.
		containerView.translationY =
			(decorView.measuredHeight * 0.125f).let { (0f - it) * phase + it }
		backgroundView.alpha = phase
	}

	fun dismissPopup () {
		if (isDismissed) return
		isDismissed = true
		onBackButtonStackingAction?.cancel()
		AnimationRunner.default.animateValue(
			toAnimate = true,
			toCallAtOnce = true,
			from = currentPhase,
			to = 0f,
			durationMs = 256,
			interpolator = SmoothInterpolator,
			callback = object : ValueAnimationCallback {
				override fun onFrame (phase: Float) {
					setPhase(phase)
				}
				override fun onComplete() {
					// The carrier is closed and the overlay removed only once the fade-out
					// completes, while onClosePopup below is called as soon as dismissal starts.
					popupCarrier.close()
					context.removeOverlayView(decorView)
				}
				override fun onBreak() {}
				override fun onStop() {}
				override fun onCancel() {}
			}
		)
		popupCarrier.onClosePopup()
	}

	decorView =
		FrameLayout(context).apply {
			clipToPadding = false
			clipChildren = false
			backgroundView =
				if (backgroundBlurRadiusPx < 0.5)
					View(context).apply {
						setBackgroundColor(backgroundTintColorArgb)
					}
				else
					BlurView(context).apply {
						tintColorArgb = backgroundTintColorArgb
						blurRadiusPx = backgroundBlurRadiusPx
					}
			addView(backgroundView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
			addView(
				FrameLayout(context).apply {
					clipToPadding = false
					clipChildren = false
				}.also { containerView = it },
				FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
			)
			// Taps reaching the decor view dismiss the popup only when it is closeable.
			setOnClickListener {
				if (isCloseable) dismissPopup()
			}
		}

	/**
	 * Displaying decorView.
	 */
	addOverlayView(decorView)

	/**
	 * Opening popupCarrier and displaying it in the containerView
	 */
	containerView.addView(
		popupCarrier.open(
			object : PopupCarrier.Environment() {
				override val viewCarrierEnvironment =
					ViewCarrier.Environment(context, containerView)
				override fun closePopup () {
					dismissPopup()
				}
			}
		)
	)
	popupCarrier.resume()

	/**
	 * Handling when back button pressed.
	 */
	if (this is BaseActivity) {
		// Only a BaseActivity gets back-button handling; dismissPopup cancels this listener.
		onBackButtonStackingAction =
			listenBackButton {
				if (isCloseable) dismissPopup()
			}
	}

	/**
	 * Animating opening of the popup.
	 */
	AnimationRunner.default.animateValue(
		toAnimate = true,
		toCallAtOnce = true,
		from = currentPhase,
		to = 1f,
		durationMs = 256,
		interpolator = SmoothInterpolator,
		callback = object : ValueAnimationCallback {
			override fun onFrame (phase: Float) {
				setPhase(phase)
			}
			override fun onComplete() {}
			override fun onBreak() {}
			override fun onStop() {}
			override fun onCancel() {}
		}
	)

	/**
	 * Returning cancelableStackingAction.
	 */
	return object : Cancelable {
		// Cancelling from outside runs the same animated dismissal, ignoring isCloseable.
		override fun cancel() {
			dismissPopup()
		}
	}

}
