/*
 * Sets a no-argument lambda as the view's click listener, ignoring the clicked view.
 */
package ic.android.ui.view.ext

import android.view.View

fun View.setOnClickAction(onClickAction: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            onClickAction()
        }
    })
}
