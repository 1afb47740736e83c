/*
 * Shows a view controller's content as a full-screen overlay on an Activity, zooming and fading it
 * in over a tinted or blurred backdrop. The main function builds a decor frame holding a
 * background view and a content container, then attaches it as an overlay. It then asks the
 * controller for its view, passing an environment whose closePopup goes back to the shared dismiss
 * routine, and animates the phase up to 1. Dismissal can come from the environment, the returned
 * Cancelable, or a backdrop tap or back press when closeable. It animates the phase back to 0,
 * then pauses and closes the controller and removes the overlay. The second overload passes Unit
 * as the state.
 */
package ic.android.ui.popup

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import ic.android.BaseApplication
import ic.android.ui.activity.BaseActivity
import ic.android.ui.activity.ext.addOverlayView
import ic.android.ui.activity.ext.removeOverlayView
import ic.android.ui.view.blurview.BlurView
import ic.anim.ValueAnimationCallback
import ic.anim.interpolator.SmoothInterpolator
import ic.anim.runner.AnimationRunner
import ic.design.control.gen.GenerativeStatefulControllerWithEnv
import ic.interfaces.cancelable.Cancelable
import ic.interfaces.pausable.Pausable

fun <State> Activity.openPopup(
    viewController: GenerativeStatefulControllerWithEnv<View, State, in PopupViewEnvironment>,
    state: State,
    isCloseable: Boolean,
    backgroundTintColorArgb: Int = BaseApplication.instance.resources
        .getColor(ic.android.R.color.transparent),
    backgroundBlurRadiusPx: Float = 0f,
    onClose: () -> Unit = {}
): Cancelable {

    // Shared by both animations, so a dismissal that starts mid-opening reverses from the phase
    // already reached instead of jumping.
    var currentPhase: Float = 0f

    lateinit var decorView: FrameLayout
    lateinit var containerView: FrameLayout
    lateinit var backgroundView: View

    // Phase 0 is fully hidden, phase 1 is fully shown
    fun setPhase(phase: Float) {
        currentPhase = phase
        containerView.apply {
            alpha = phase
            pivotX = 0f
            pivotY = 0f
            scaleX = 0.75f + 0.25f * phase
            scaleY = scaleX
            // With the pivot at the top-left, a 1000px-wide decor at phase 0 gives scale 0.75 and
            // a 125px shift, so content spans 125..875 and stays centred. At phase 1 the scale is
            // 1 and the shift is 0.
            translationX = (0f - decorView.measuredWidth * 0.125f) * phase + decorView.measuredWidth * 0.125f
            translationY = (0f - decorView.measuredHeight * 0.125f) * phase + decorView.measuredHeight * 0.125f

        }
        backgroundView.alpha = phase
    }

    var onBackButtonStackingAction: Cancelable? = null
    var isDismissed = false
    fun dismissPopup() {
        // Guards against repeated calls, such as a back press during the close animation or a
        // cancel after a tap, starting a second animation or calling onClose twice.
        if (isDismissed) return
        isDismissed = true
        // Releases the back-button listener at once so further presses no longer reach this popup.
        onBackButtonStackingAction?.cancel()
        AnimationRunner.default.animateValue(
            true,
            true,
            currentPhase,
            0f,
            256L,
            SmoothInterpolator,
            object : ValueAnimationCallback {
                override fun onFrame(phase: Float) {
                    setPhase(phase)
                }

                override fun onComplete() {
                    // The controller is paused before it is closed, mirroring the resume done
                    // after opening.
                    if (viewController is Pausable) viewController.pause()
                    viewController.close()
                    removeOverlayView(decorView)
                }

                override fun onBreak() {}

                override fun onCancel() {}

                override fun onStop() {}
            }
        )
        // Runs as soon as dismissal begins, not after the fade-out finishes.
        onClose()
    }

    decorView = FrameLayout(this).apply {
        clipToPadding = false
        clipChildren = false

        // A radius below half a pixel counts as no blur, so a plain coloured View is used instead
        // of a BlurView.
        backgroundView = if (backgroundBlurRadiusPx < 0.5) View(context).apply {
            setBackgroundColor(backgroundTintColorArgb)
        } else BlurView(context).apply {
            tintColorArgb = backgroundTintColorArgb
            blurRadiusPx = backgroundBlurRadiusPx
        }

        addView(
            backgroundView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )

        containerView = FrameLayout(context).apply {
            clipToPadding = false
            clipChildren = false
        }

        addView(
            containerView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )

        // Taps that reach the backdrop dismiss the popup only when it is closeable.
        setOnClickListener {
            if (isCloseable) dismissPopup()
        }
    }

    // The overlay is attached before openWithState so that containerView, exposed as parentView,
    // is already in the hierarchy when the controller builds its view.
    addOverlayView(decorView)
    val contentView = viewController.openWithState(
        state,
        object : PopupViewEnvironment() {
            override val context: Context
                get() = this@openPopup
            override val parentView: ViewGroup
                get() = containerView

            override fun closePopup() {
                dismissPopup()
            }
        }
    )
    containerView.addView(contentView)

    // Resume happens only after the content view is attached.
    if (viewController is Pausable) viewController.resume()

    // Back-button dismissal is available only on BaseActivity. Other activities close the popup
    // through taps, the environment or the returned Cancelable.
    if (this is BaseActivity) {
        onBackButtonStackingAction = listenBackButton {
            if (isCloseable) dismissPopup()
        }
    }

    AnimationRunner.default.animateValue(
        true,
        true,
        currentPhase,
        1f,
        256L,
        SmoothInterpolator,
        object : ValueAnimationCallback {
            override fun onFrame(phase: Float) {
                setPhase(phase)
            }

            override fun onBreak() {}

            override fun onCancel() {}

            override fun onComplete() {}

            override fun onStop() {}
        }
    )

    return object : Cancelable {
        // Cancelling runs the same animated, idempotent dismissal.
        override fun cancel() = dismissPopup()
    }
}

/**
 * Convenience overload for controllers whose state type is Unit.
 */
fun Activity.openPopup(
    viewController: GenerativeStatefulControllerWithEnv<View, Unit, in PopupViewEnvironment>,
    isCloseable: Boolean,
    backgroundTintColorArgb: Int = BaseApplication.instance.resources
        .getColor(ic.android.R.color.transparent),
    backgroundBlurRadiusPx: Float = 0f,
    onClose: () -> Unit = {}
): Cancelable = openPopup(
    viewController = viewController,
    state = Unit,
    isCloseable = isCloseable,
    backgroundTintColorArgb = backgroundTintColorArgb,
    backgroundBlurRadiusPx = backgroundBlurRadiusPx,
    onClose = onClose
)
