/*
 * Deprecated helper that passes a ScrollView's vertical scroll position to an action on each
 * scroll change.
 */
package ic.android.ui.view.scroll

import android.os.Build
import android.view.View
import android.widget.ScrollView

@Deprecated(message = "Use ic.android.ui.view.scrollview.ext.setOnScrollAction")
fun ScrollView.setOnScrollAction(onScrollAction: (Int) -> Unit) {
	// Below API 23 no listener is set, so the action is never called.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		setOnScrollChangeListener(
			object : View.OnScrollChangeListener {
				override fun onScrollChange(
					view: View,
					scrollX: Int,
					scrollY: Int,
					oldScrollX: Int,
					oldScrollY: Int
				) {
					onScrollAction(scrollY)
				}
			}
		)
	}
}
