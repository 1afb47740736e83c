/*
 * Builds the touch handler for a single view. The result is a bounded handler limited to the
 * view's global bounding rectangle. It wraps a group whose four children are, in order, the
 * high-priority handler, a click handler backed by the view, the intrinsic handler and the
 * low-priority handler. Suppliers are called again on every read.
 */
package ic.android.ui.touch.view

import android.view.View

import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.bounded.BoundedTouchHandler
import ic.android.ui.touch.click.ClickHandler
import ic.android.ui.touch.group.GroupTouchHandler
import ic.android.ui.view.ext.globalBoundingRectPx
import ic.base.vectors.int32shape2.Int32Shape2
import ic.struct.list.BaseList
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.List

internal inline fun createViewTouchHandler(
	crossinline getView: () -> View,
	crossinline isFlatSubgroup: () -> Boolean,
	crossinline getHighPriorityTouchHandler: () -> TouchHandler,
	crossinline getIntrinsicTouchHandler: () -> TouchHandler,
	crossinline getLowPriorityTouchHandler: () -> TouchHandler
): TouchHandler {

	// Fetched only once: the click handler, tags and bounds all use this captured view.
	val view = getView()

	val clickHandler = object : ClickHandler() {

		override fun isClickable(): Boolean {
			return view.isClickable
		}

		override fun onClick() {
			view.performClick()
		}

	}

	val children = object : BaseList<TouchHandler>() {


		// Each read calls the matching supplier anew. Any index outside 0..3 throws.
		override fun implementGet(index: Int): TouchHandler {
			return when (index) {
				0 -> getHighPriorityTouchHandler()
				1 -> clickHandler
				2 -> getIntrinsicTouchHandler()
				3 -> getLowPriorityTouchHandler()
				else -> throw IndexOutOfBoundsException.Runtime(4, index)
			}
		}

		override val length get() = 4

	}

	val sourceTouchHandler = object : GroupTouchHandler() {

		override val children: List<TouchHandler> get() {
			return children
		}

		override val isFlatSubgroup: Boolean get() {
			return isFlatSubgroup.invoke()
		}

		override val viewTag: String? get() {
			return view.tag?.toString()
		}

	}

	// Read once when the handler is built, not on each touch.
	val globalBoundingRectPx = view.globalBoundingRectPx

	return object : BoundedTouchHandler() {

		override val viewTag: String? get() {
			return view.tag?.toString()
		}

		override val sourceTouchHandler: TouchHandler get() {
			return sourceTouchHandler
		}

		override val globalTouchableAreaPx: Int32Shape2 get() {
			return globalBoundingRectPx
		}

	}

}
