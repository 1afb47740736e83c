/*
 * Builds a BoundedTouchHandler from three getter lambdas; each property calls its lambda on every
 * read, so the tag, the target handler and the area can change between events.
 */
package ic.android.ui.touch.bounded

import ic.android.ui.touch.TouchHandler
import ic.base.vectors.int32shape2.Int32Shape2

fun BoundedTouchHandler(
    getViewTag: () -> String?,
    getSourceTouchHandler: () -> TouchHandler,
    getGlobalTouchableAreaPx: () -> Int32Shape2,
) = object: BoundedTouchHandler() {

    override val viewTag: String? get() = getViewTag()
    override val sourceTouchHandler: TouchHandler get() = getSourceTouchHandler()
    override val globalTouchableAreaPx: Int32Shape2 get() = getGlobalTouchableAreaPx()
}
