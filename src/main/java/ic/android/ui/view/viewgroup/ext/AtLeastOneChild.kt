/*
 * Scans children in index order, returning true at the first match; no children yields false.
 */
package ic.android.ui.view.viewgroup.ext

import android.view.View
import android.view.ViewGroup

fun ViewGroup.atLeastOneChild (predicate: (View) -> Boolean): Boolean {
	for (index in 0 until childCount) {
		val child = getChildAt(index)
		if (predicate(child)) return true
	}
	return false
}
