/*
 * Shows a popup as a bottom sheet over an activity. It builds an overlay holding a full-size
 * background, which is a plain tinted view or a blur view when the radius is at least 0.5, and a
 * container holding the carrier's content. A single phase in [0, 1] drives both the container's
 * vertical offset and the background alpha, and opening, closing, dragging, background clicks and
 * the back button all go through it. Closing runs only once: it animates the phase to 0, then
 * closes the carrier and removes the overlay. The carrier is opened, its view added, the overlay
 * attached and the carrier resumed before the opening animation starts, and the returned
 * Cancelable closes the sheet.
 */
package ic.android.ui.popup.activity

import android.app.Activity
import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import ic.android.BaseApplication
import ic.android.ui.activity.BaseActivity
import ic.android.ui.activity.ext.addOverlayView
import ic.android.ui.activity.ext.contentView
import ic.android.ui.activity.ext.removeOverlayView
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.VerticalDragHandler
import ic.android.ui.view.View
import ic.android.ui.view.blurview.BlurView
import ic.android.ui.viewcarrier.ViewCarrier
import ic.anim.ValueAnimationCallback
import ic.anim.interpolator.SmoothInterpolator
import ic.anim.runner.AnimationRunner
import ic.base.vectors.int32vector2.Int32Vector2
import ic.interfaces.cancelable.Cancelable

fun <State: Any> Activity.showBottomSheetPopup(
	popupCarrier: PopupCarrier<State>,
	isCloseable: Boolean,
	backgroundTintColorArgb: Int = BaseApplication.instance.resources.getColor(
		ic.android.R.color.transparent
	),
	backgroundBlurRadiusPx: Float = 0f
): Cancelable {



	val context: Context = this



	val layout = FrameLayout(context).apply {

		clipToPadding = false

		clipChildren = false

	}



	lateinit var decorView: FrameLayout



	lateinit var containerView: FrameLayout



	// Last phase set; each animation and drag starts from it, so an interrupted open or close
	// continues from the sheet's current position.
	var currentPhase = 0f



	var onBackButtonStackingAction: Cancelable? = null
	var isClosed = false



	// Background Color & Blur



	val backgroundView: View = if (backgroundBlurRadiusPx < 0.5f) {

		View(context).apply {

			setBackgroundColor(backgroundTintColorArgb)

		}

	} else {

		BlurView(context).apply {

			tintColorArgb = backgroundTintColorArgb

			blurRadiusPx = backgroundBlurRadiusPx

		}

	}



	// Actions



	// Phase 0 is fully hidden below the content view, phase 1 is fully shown
	fun setBottomSheetPhase(phase: Float) {

		currentPhase = phase.coerceIn(0f, 1f)

		currentPhase.let { phase ->

			val contentView = this.contentView

			// Only the height is used, and translationY works out to y times (1 - phase): for a
			// content height of 800, phase 0 gives 800 (fully below), 0.5 gives 400 and 1 gives 0.
			Int32Vector2(contentView.measuredWidth, contentView.measuredHeight).y.toFloat().let { y ->

				containerView.translationY = phase * (0 - y) + y

			}

			backgroundView.alpha = phase

		}

	}



	fun closeBottomSheet() {

		// Later calls from the back button, a click, a drag or cancel do nothing after the first
		// close.
		if (isClosed) return
		isClosed = true

		// Cancels the back-button registration made below.
		onBackButtonStackingAction?.cancel()

		AnimationRunner.default.animateValue(

			toAnimate = true,

			toCallAtOnce = true,

			from = currentPhase,

			to = 0f,

			durationMs = 256,

			interpolator = SmoothInterpolator,

			callback = object : ValueAnimationCallback {

				override fun onFrame(phase: Float) {

					setBottomSheetPhase(phase)

				}

				override fun onStop() {

					popupCarrier.close()

					// The overlay is removed only after the animation stops, so the slide-out
					// stays visible.
					this@showBottomSheetPopup.removeOverlayView(decorView)

				}

				override fun onBreak() {}

				override fun onCancel() {}

				override fun onComplete() {}

			}

		)

		// Runs at once, before the animation ends, whereas close() waits for onStop.
		popupCarrier.onClosePopup()

	}



	fun openBottomSheet() {

		AnimationRunner.default.animateValue(

			toAnimate = true,

			toCallAtOnce = true,

			from = currentPhase,

			to = 1f,

			durationMs = 256,

			interpolator = SmoothInterpolator,

			callback = object : ValueAnimationCallback {

				override fun onFrame(phase: Float) {

					setBottomSheetPhase(phase)

				}

				override fun onStop() {

					// Snaps to fully shown when the animation stops.
					setBottomSheetPhase(1f)

				}

				override fun onBreak() {}

				override fun onCancel() {}

				override fun onComplete() {}

			}

		)

	}



	// Setup views



	layout.addView(

		backgroundView,

		FrameLayout.LayoutParams(

			MATCH_PARENT,

			MATCH_PARENT

		)

	)



	// Assigned before any phase is set, since setBottomSheetPhase reads containerView.
	containerView = FrameLayout(context)



	layout.addView(

		containerView,

		FrameLayout.LayoutParams(

			MATCH_PARENT,

			MATCH_PARENT

		)

	)



	backgroundView.setOnClickListener {

		if (isCloseable) {

			closeBottomSheet()

		}

	}



	decorView = layout



	popupCarrier.open(

		environment = object : PopupCarrier.Environment() {

			override val viewCarrierEnvironment: ViewCarrier.Environment = ViewCarrier.Environment(

				this@showBottomSheetPopup,

				containerView

			)

			override fun closePopup() {

				closeBottomSheet()

			}

		}

	).let { contentView ->

		containerView.addView(contentView)

	}



	decorView.let { decorView ->

		addOverlayView(decorView)

	}



	popupCarrier.resume()



	if (this is BaseActivity) {

		onBackButtonStackingAction = listenBackButton {

			if (isCloseable) {

				closeBottomSheet()

			}

		}

	}



	backgroundView.setLowPriorityTouchHandler(

		object : VerticalDragHandler() {



			// Phase at touch-down; each move subtracts the drag distance as a fraction of the
			// overlay height, so from 1 a 300 px downward drag on a 1200 px overlay gives 0.75.
			var downPhase: Float = 0f



			override fun isDragAnimationRunning(): Boolean = false



			override fun onDragEvent(dragEvent: TouchEvent) {

				when (dragEvent) {

					is TouchEvent.Down -> {

						downPhase = currentPhase

					}

					is TouchEvent.Move -> {

						setBottomSheetPhase(downPhase - (dragEvent.relativePositionPx.y.toFloat() / decorView.height))

					}

					is TouchEvent.Up -> {

						// If the popup is closeable, any net downward offset closes the sheet,
						// even a tiny one; otherwise, or on zero or upward offset, it reopens.
						if (isCloseable && dragEvent.relativePositionPx.y > 0) {

							closeBottomSheet()

						} else {

							openBottomSheet()

						}

					}

					is TouchEvent.Cancel -> {

						// A cancelled gesture returns the sheet to fully open.
						openBottomSheet()

					}

					else -> {}

				}

			}

		}

	)



	// The phase starts at 0, so the sheet slides up from below the content view.
	openBottomSheet()



	return object : Cancelable {

		override fun cancel() {

			closeBottomSheet()

		}

	}

}
