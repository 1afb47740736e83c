/*
 * Index access to children, cast to the caller's chosen view type; getOrNull gives null outside 0
 * until childCount.
 */
package ic.android.ui.view.viewgroup.ext

import android.view.View
import android.view.ViewGroup

operator fun <ChildView: View> ViewGroup.get (index: Int): ChildView {
	@Suppress("UNCHECKED_CAST")
	return getChildAt(index) as ChildView
}

fun <ChildView: View> ViewGroup.getOrNull (index: Int): ChildView? {
	if (index < 0) return null
	if (index >= childCount) return null
	@Suppress("UNCHECKED_CAST")
	return getChildAt(index) as ChildView
}
