/*
 * Shows a PopupCarrier's view in a non-focusable PopupWindow dropped down from this view. The
 * carrier's view is opened into a non-clipping FrameLayout, which is measured unconstrained to
 * size the window. The environment's closePopup dismisses that window, as does any touch outside
 * it. On dismissal the carrier gets onClosePopup at once and close only after a posted delay.
 */
package ic.android.ui.popup.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow

import ic.android.ui.popup.PopupCarrier
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.util.handler.globalHandler
import ic.design.task.Task

fun <State: Any> View.showPopup(popupCarrier: PopupCarrier<State>, toOverlapAnchor: Boolean) {
	// Assigned only after the carrier is opened, so calling closePopup from inside open would
	// throw.
	lateinit var popupWindow: PopupWindow
	val container = FrameLayout(context).apply {
		clipToPadding = false
		clipChildren = false
	}
	val popupEnvironment = object : PopupCarrier.Environment() {
		override val viewCarrierEnvironment = ViewCarrier.Environment(
			activity = this@showPopup.context as Activity,
			parentView = container
		)
		override fun closePopup() {
			popupWindow.dismiss()
		}
	}
	container.addView(popupCarrier.open(environment = popupEnvironment))
	// Unspecified specs let the content take its preferred size, which becomes the window's fixed
	// width and height.
	container.measure(
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
	)
	popupWindow = PopupWindow(container, container.measuredWidth, container.measuredHeight).apply {
		setBackgroundDrawable(ColorDrawable())
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			isTouchModal = false
		}
		isFocusable = false
		isOutsideTouchable = true
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			setOverlapAnchor(toOverlapAnchor)
		}
		showAsDropDown(this@showPopup)
		// An outside touch both dismisses the popup and reports a click on the view receiving the
		// event.
		setTouchInterceptor { view, event ->
			if (event.action == MotionEvent.ACTION_OUTSIDE) {
				popupWindow.dismiss()
				view.performClick()
				true
			} else false
		}
		setOnDismissListener {
			popupCarrier.onClosePopup()
			val runnable = object : Runnable {
				override fun run() {
					popupCarrier.close()
				}
			}
			// close is deferred by 0x400 ms on globalHandler, while onClosePopup above has already
			// run.
			globalHandler.postDelayed(runnable, 0x400L)
			object: Task {
				override fun cancel() {
					globalHandler.removeCallbacks(runnable)
				}
			}
		}
	}

}
