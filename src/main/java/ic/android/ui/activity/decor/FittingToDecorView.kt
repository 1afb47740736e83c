/*
 * Turns window insets into padding; asking for insets again on attach lets a view added after the
 * window's first inset pass still get them.
 */
package ic.android.ui.activity.decor

import android.content.Context
import android.widget.FrameLayout

/**
 * A FrameLayout shown over the whole decor that keeps its content clear of the system bars by
 * taking the window insets as padding.
 */
open class FittingToDecorView(context: Context) : FrameLayout(context) {

	init {
		fitsSystemWindows = true
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		requestApplyInsets()
	}

}
