package ic.android.ui.view.ext

import android.view.View

fun View.setOnLongClickAction(onLongClickAction: () -> Unit) {
    setOnLongClickListener(object : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            onLongClickAction()
            // Returning false leaves the long press unconsumed, so the view handles it further.
            return false
        }
    })
}
