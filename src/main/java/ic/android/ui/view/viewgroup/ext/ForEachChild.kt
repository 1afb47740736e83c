/*
 * Loops over children by index and passes each one, with or without its index, to an inline action
 * until the action throws Break.
 */
package ic.android.ui.view.viewgroup.ext

import android.view.View
import android.view.ViewGroup

import ic.throwables.Break

// Throwing Break from the action stops the iteration
inline fun ViewGroup.forEachChildIndexed (action: (Int, View) -> Unit) {
	// The range is fixed from childCount when the loop starts.
	for (index in 0 until childCount) {
		try {
			action(index, getChildAt(index))
		} catch (signal: Break) {
			break
		}
	}
}

inline fun ViewGroup.forEachChild (action: (View) -> Unit) {
	for (index in 0 until childCount) {
		try {
			action(getChildAt(index))
		} catch (signal: Break) {
			break
		}
	}
}
