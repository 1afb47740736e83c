/*
 * A LinearLayout that joins the touch system by exposing a TouchHandler built from three handler
 * slots. The handler reads each slot through a lambda rather than a captured value, so setters
 * called after construction and subclass overrides of intrinsicTouchHandler are seen without
 * rebuilding it.
 */
package ic.android.ui.view.linear

import android.content.Context
import android.util.AttributeSet

import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.Touchable
import ic.android.ui.touch.viewgroup.createViewGroupTouchHandler

open class LinearLayout @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.LinearLayout(context, attrs, defStyleAttr), Touchable {

    // Order: high priority, click, children (topmost first) with intrinsic, low priority
    final override val touchHandler: TouchHandler = createViewGroupTouchHandler(
        viewGroup = this,
        getHighPriorityTouchHandler = { highPriorityTouchHandler },
        getIntrinsicTouchHandler = { intrinsicTouchHandler },
        getLowPriorityTouchHandler = { lowPriorityTouchHandler }
    )

    private var highPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

    fun setHighPriorityTouchHandler (touchHandler: TouchHandler) {
        highPriorityTouchHandler = touchHandler
    }


    /**
     * Subclasses override this to add their own handling; the base class supplies AlwaysForget.
     */
    protected open val intrinsicTouchHandler: TouchHandler
        get() = TouchHandler.AlwaysForget


    private var lowPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

    fun setLowPriorityTouchHandler (touchHandler: TouchHandler) {
        lowPriorityTouchHandler = touchHandler
    }

}
