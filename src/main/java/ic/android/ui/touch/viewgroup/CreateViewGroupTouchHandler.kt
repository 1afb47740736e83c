package ic.android.ui.touch.viewgroup

import android.view.View
import android.view.ViewGroup

import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.getAsTouchable
import ic.android.ui.touch.bounded.BoundedTouchHandler
import ic.android.ui.touch.click.ClickHandler
import ic.android.ui.touch.group.GroupTouchHandler
import ic.android.ui.view.ext.getGlobalBoundingRectPx
import ic.base.vectors.int32shape2.Int32Shape2
import ic.struct.list.BaseList
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.List

/**
 * Same layout as the single-view handler, except that the intrinsic slot is a group over the child
 * views followed by the group's own intrinsic handler.
 */
internal inline fun createViewGroupTouchHandler(
	crossinline getViewGroup: () -> ViewGroup,
	crossinline getHighPriorityTouchHandler: () -> TouchHandler,
	crossinline getIntrinsicTouchHandler: () -> TouchHandler,
	crossinline getLowPriorityTouchHandler: () -> TouchHandler
): TouchHandler {

	val viewGroup = getViewGroup()

	val groupIntrinsicTouchHandler = object : GroupTouchHandler() {

		private val children = object : BaseList<TouchHandler>() {

			// One slot per child plus a last slot for the group's own handler; the count is read
			// live, so added or removed children are seen on the next access.
			override val length get() = viewGroup.childCount + 1

			// Child views from topmost to bottommost, followed by the group's own handler
			override fun implementGet(index: Int): TouchHandler {
				return if (index == viewGroup.childCount) {
					getIntrinsicTouchHandler()
				} else {
					// Index 0 maps to the last child, for example with 3 children index 0 gives
					// child 2 and index 2 gives child 0.
					val view = viewGroup.getChildAt(viewGroup.childCount - 1 - index)
					if (view.visibility == View.VISIBLE) {
						view.getAsTouchable().touchHandler
					} else {
						// Invisible or gone children keep their slot, so indices stay aligned with
						// childCount, but they never take the touch.
						TouchHandler.AlwaysForget
					}
				}
			}

		}

		override fun getChildren(): List<TouchHandler> {
			return children
		}

		override fun getViewTag(): String? {
			return viewGroup.tag?.toString()
		}

		// Marked flat, unlike the outer group built below, which returns false.
		override fun isFlatSubgroup(): Boolean {
			return true
		}

	}

	val view = getViewGroup()

	val clickHandler = object : ClickHandler() {

		override fun isClickable(): Boolean {
			return view.isClickable
		}

		override fun onClick() {
			view.performClick()
		}

	}

	val children = object : BaseList<TouchHandler>() {


		override fun implementGet(index: Int): TouchHandler {
			return when (index) {
				0 -> getHighPriorityTouchHandler()
				1 -> clickHandler
				2 -> groupIntrinsicTouchHandler
				3 -> getLowPriorityTouchHandler()
				else -> throw IndexOutOfBoundsException.Runtime(4, index)
			}
		}

		override val length get() = 4

	}

	val sourceTouchHandler = object : GroupTouchHandler() {

		override fun getChildren(): List<TouchHandler> {
			return children
		}

		override fun getViewTag(): String? {
			return view.tag?.toString()
		}

		override fun isFlatSubgroup(): Boolean {
			return false
		}

	}

	// Captured once, so later layout changes to the group are not reflected.
	val globalBoundingRectPx = view.getGlobalBoundingRectPx()

	return object : BoundedTouchHandler() {

		override fun getViewTag(): String? {
			return view.tag?.toString()
		}

		override fun getSourceTouchHandler(): TouchHandler {
			return sourceTouchHandler
		}

		override fun getGlobalTouchableAreaPx(): Int32Shape2 {
			return globalBoundingRectPx
		}

	}

}
