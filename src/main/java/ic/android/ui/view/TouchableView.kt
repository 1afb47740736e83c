/*
 * Routes touch events to this view's own touch handler whenever the view counts as touchable.
 * Otherwise it falls back to the platform's normal dispatch.
 */
package ic.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable

class TouchableView: View {

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        val touchHandler = touchHandler
        return if (isViewTouchable(this))
            // The event is reported as consumed unless the handler answers Forget.
            touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget
        else
            super.dispatchTouchEvent(motionEvent)
    }

}
