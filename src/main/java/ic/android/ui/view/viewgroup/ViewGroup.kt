/*
 * Base Android ViewGroup that is Touchable. Its touchHandler is built once by
 * createViewGroupTouchHandler, which reaches the high-priority, intrinsic and low-priority
 * handlers only through lambdas. Both settable handlers start as AlwaysForget. Subclasses add
 * their own behaviour by overriding intrinsicTouchHandler.
 */
package ic.android.ui.view.viewgroup

import android.content.Context
import android.util.AttributeSet

import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.Touchable
import ic.android.ui.touch.viewgroup.createViewGroupTouchHandler

abstract class ViewGroup @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : android.view.ViewGroup(context, attrs, defStyleAttr), Touchable {

	private var highPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget
	private var lowPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

	/**
	 * Takes effect without rebuilding touchHandler, because its lambda reads this field each time.
	 */
	fun setHighPriorityTouchHandler(touchHandler: TouchHandler) {
		highPriorityTouchHandler = touchHandler
	}

	fun setLowPriorityTouchHandler(touchHandler: TouchHandler) {
		lowPriorityTouchHandler = touchHandler
	}

	// Order: high priority, click, visible children (topmost first) with the intrinsic handler, low priority
	override val touchHandler: TouchHandler =
		createViewGroupTouchHandler(
			viewGroup = this,
			getHighPriorityTouchHandler = { highPriorityTouchHandler },
			getIntrinsicTouchHandler = { intrinsicTouchHandler },
			getLowPriorityTouchHandler = { lowPriorityTouchHandler }
		)

	protected open val intrinsicTouchHandler: TouchHandler
		get() = TouchHandler.AlwaysForget

}
