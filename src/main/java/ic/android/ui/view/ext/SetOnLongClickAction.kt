package ic.android.ui.view.ext

import android.view.View

fun View.setOnLongClickAction(onLongClickAction: () -> Unit) {
    setOnLongClickListener(object : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            onLongClickAction()
            // Returning true consumes the long press, so the view does not handle it further.
            return true
        }
    })
}
