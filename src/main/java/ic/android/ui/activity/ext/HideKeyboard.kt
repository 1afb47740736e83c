/*
 * Hides the soft keyboard for the activity's window through the input method manager.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import ic.android.ui.activity.BaseActivity

inline fun Activity.hideKeyboard() {

    // A BaseActivity that reports no keyboard shown returns early. Other activities always make
    // the call.
    if (this is BaseActivity) if (!isSoftKeyboardShown) return

    val imm = getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager

    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)

}
