/*
 * Returns the root content view. The !! throws if BaseActivity's contentView or the content frame
 * is null.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.view.View
import ic.android.ui.activity.BaseActivity

val Activity.contentView: View
    get() = if (this is BaseActivity) {
        contentView!!
    } else {
        findViewById<View>(android.R.id.content)!!
    }
