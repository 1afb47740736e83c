package ic.android.ui.view

import android.content.Context
import android.util.AttributeSet

import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.Touchable
import ic.android.ui.touch.click.ClickHandler
import ic.android.ui.touch.group.GroupTouchHandler
import ic.android.ui.view.ext.globalBoundingRectPx
import ic.struct.list.BaseList
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.List

/**
 * Touchable view whose handler tries four children in fixed order: high priority, click,
 * intrinsic, low priority. The group is bounded by the view's global rectangle.
 */
open class View: android.view.View, Touchable {

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Passed to the group touch handler as its flat subgroup flag.
     */
    protected open val isTouchableAsFlatSubgroup: Boolean get() = false

    /**
     * First child of the group touch handler, ahead of the click handler.
     */
    private var highPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

    /**
     * Takes effect on the next touch event, because the children list reads the field at each
     * access.
     */
    fun setHighPriorityTouchHandler(touchHandler: TouchHandler) {
        highPriorityTouchHandler = touchHandler
    }

    /**
     * Last child of the group touch handler, after the intrinsic touch handler.
     */
    private var lowPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

    fun setLowPriorityTouchHandler(touchHandler: TouchHandler) {
        lowPriorityTouchHandler = touchHandler
    }

    /**
     * Child of the group touch handler between the click handler and the low priority touch handler.
     */
    protected open val intrinsicTouchHandler: TouchHandler get() = TouchHandler.AlwaysForget

    final override val touchHandler: TouchHandler

    init {

        // The cast picks the platform View type for helpers that expect it.
        val view = this@View as android.view.View

        val clickHandler: ClickHandler = CreateViewClickHandler(
            onClickListenerView = view,
            longClickListenerView = view
        )

        val viewChildrenTouchHandler = object: GroupTouchHandler() {

            // Read on every access, so later handler changes take effect
            override val children: List<TouchHandler> = object: BaseList<TouchHandler>() {

                // The index order is the priority order. Indexes outside 0 to 3 throw.
                override fun implementGet(index: Int): TouchHandler = when (index) {
                    0 -> highPriorityTouchHandler
                    1 -> clickHandler
                    2 -> intrinsicTouchHandler
                    3 -> lowPriorityTouchHandler
                    else -> throw IndexOutOfBoundsException.Runtime(4, index)
                }

                override val length: Int get() = 4

            }

            // Read again at each access, so a changed view tag is picked up.
            override val viewTag: String? get() = view.tag?.toString()

            override val isFlatSubgroup: Boolean get() = isTouchableAsFlatSubgroup

        }

        touchHandler = CreateViewBoundedTouchHandler(
            view = view,
            groupTouchHandler = viewChildrenTouchHandler,
            boundingRectPx = view.globalBoundingRectPx
        )

    }

    /**
     * Takes its size from the measure specs alone, with zero content size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(0, widthMeasureSpec),
            resolveSize(0, heightMeasureSpec)
        )
    }

}
