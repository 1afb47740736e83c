/*
 * Shows the soft keyboard for the focused view, or for the decor view when nothing has focus.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

fun Activity.showKeyboard() {

    val imm = getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager

    imm.showSoftInput(currentFocus ?: window.decorView, InputMethodManager.SHOW_IMPLICIT)

}
