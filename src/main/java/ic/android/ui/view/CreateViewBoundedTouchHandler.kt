package ic.android.ui.view

import android.view.View

import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.bounded.BoundedTouchHandler
import ic.base.vectors.int32shape2.Int32Shape2

/**
 * Passes a gesture to the group handler only when its Down falls inside the bounding rectangle.
 */
internal fun CreateViewBoundedTouchHandler(
	view: View,
	groupTouchHandler: TouchHandler,
	boundingRectPx: Int32Shape2
): TouchHandler = BoundedTouchHandler(
	getViewTag = { view.tag?.toString() },
	getSourceTouchHandler = { groupTouchHandler },
	getGlobalTouchableAreaPx = { boundingRectPx }
)
