/*
 * A link movement method that, when a finger lifts over a URL span, passes that span's URL to a
 * callback instead of using the default link handling.
 */
package tma.udrive.ui.partner.markdown

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class InternalLinkMovementMethod(
    private val callback: (String) -> Boolean,
) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt()
            val y = event.y.toInt()

            // Touch coordinates are moved into text-layout space by subtracting the padding and
            // adding the scroll. For example, x=120 with 16 left padding and scrollX 0 gives 104.
            val limitX = x - widget.totalPaddingLeft
            val limitY = y - widget.totalPaddingTop
            val scrollX = limitX + widget.scrollX
            val scrollY = limitY + widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(scrollY)
            val off = layout.getOffsetForHorizontal(line, scrollX.toFloat())
            val links = buffer.getSpans(off, off, URLSpan::class.java)
            if (links.isNotEmpty()) {
                // Only the first span at the offset is used. The callback's result becomes this
                // event's handled flag, and super is skipped.
                return callback(links[0].url)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
