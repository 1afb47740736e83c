/*
 * Shows a long toast through the application instance, from literal text or from a string resource
 * resolved by getResString.
 */
package ic.android.ui.toast

import android.widget.Toast

import androidx.annotation.StringRes

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString

fun showToast (string: String) {
	Toast.makeText(BaseApplication.instance, string, Toast.LENGTH_LONG).show()
}


fun showToast (@StringRes textResId: Int) {
	showToast(getResString(textResId))
}
