/*
 * Contract for showing and removing a view inside a parent of the given pixel size; a non-null
 * Cancelable is the handle for a running animation, null means nothing runs.
 */
package ic.android.ui.transition

import android.view.View
import ic.base.vectors.int32vector2.Int32Vector2
import ic.interfaces.cancelable.Cancelable

abstract class ViewTransition {

	abstract fun implementOpenTransition(
		view: View, parentSizePx: Int32Vector2
	): Cancelable?

	abstract fun implementCloseTransition(
		view: View, parentSizePx: Int32Vector2, onComplete: Function0<Unit>
	): Cancelable?

	object None : ViewTransition() {

		override fun implementOpenTransition(
			view: View, parentSizePx: Int32Vector2
		): Cancelable? = null

		// onComplete is called synchronously because no animation will call it later.
		override fun implementCloseTransition(
			view: View, parentSizePx: Int32Vector2, onComplete: Function0<Unit>
		): Cancelable? {
			onComplete()
			return null
		}
	}
}
