/*
 * Builds the touch handler for a view group in the same four-slot shape as a plain view. The only
 * difference is the third slot: a group holding one handler per child view, followed by the
 * group's own intrinsic handler. Child count and visibility are read on each access, so adding,
 * removing or hiding children needs no rebuild. The bounding rectangle is read once, at creation.
 */
package ic.android.ui.touch.viewgroup

import android.view.View
import android.view.ViewGroup

import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.asTouchable
import ic.android.ui.touch.bounded.BoundedTouchHandler
import ic.android.ui.touch.click.ClickHandler
import ic.android.ui.touch.group.GroupTouchHandler
import ic.android.ui.view.ext.globalBoundingRectPx
import ic.base.vectors.int32shape2.Int32Shape2
import ic.struct.list.BaseList
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.List

internal fun createViewGroupTouchHandler(
	viewGroup: ViewGroup,
	getHighPriorityTouchHandler: () -> TouchHandler,
	getIntrinsicTouchHandler: () -> TouchHandler,
	getLowPriorityTouchHandler: () -> TouchHandler
): TouchHandler {

	val groupIntrinsicTouchHandler = object : GroupTouchHandler() {

		override val children = object : BaseList<TouchHandler>() {

			// One slot per child plus the intrinsic handler; with 3 children the length is 4, and
			// index 3 is the intrinsic handler.
			override val length get() = viewGroup.childCount + 1

			// Child views from topmost to bottommost, followed by the group's own handler
			override fun implementGet(index: Int): TouchHandler {
				return if (index == viewGroup.childCount) {
					getIntrinsicTouchHandler()
				} else {
					// Reverses the order, so the last child comes first: with 3 children, index 0
					// gives child 2 and index 2 gives child 0.
					val view = viewGroup.getChildAt(viewGroup.childCount - 1 - index)
					if (view.visibility == View.VISIBLE) {
						view.asTouchable.touchHandler
					} else {
						// Non-visible children keep their slot but never take the touch, so
						// indices still map to child positions.
						TouchHandler.AlwaysForget
					}
				}
			}

		}

		override val viewTag: String? get() {
			return viewGroup.tag?.toString()
		}

		override val isFlatSubgroup: Boolean get() {
			// This inner group returns true, while the outer group below returns false.
			return true
		}

	}

	val view = viewGroup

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
				// Unlike the single-view version, this slot is built once and reused on every
				// read.
				2 -> groupIntrinsicTouchHandler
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

		override val viewTag: String? get() {
			return view.tag?.toString()
		}

		override val isFlatSubgroup: Boolean get() {
			return false
		}

	}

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
