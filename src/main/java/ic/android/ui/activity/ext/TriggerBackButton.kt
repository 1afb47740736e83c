/*
 * Runs the activity's back-press handling as if the back button were pressed.
 */
package ic.android.ui.activity.ext

import android.app.Activity

inline fun Activity.triggerBackButton() {
    onBackPressed()
}
