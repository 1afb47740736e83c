/*
 * Carries the Android context and an optional parent ViewGroup for controllers.
 */
package ic.android.ui.view.control

import android.content.Context
import android.view.ViewGroup

interface ViewEnvironment {
    val context: Context
    val parentView: ViewGroup?
}
