/*
 * Focuses the view, then shows the keyboard through its Activity context.
 */
package ic.android.ui.view.ext

import android.app.Activity
import android.view.View

import ic.android.ui.activity.ext.showKeyboard

fun View.requestFocusAndKeyboard() {
    requestFocus()
    (context as Activity).showKeyboard()
}
