/*
 * Reads a view's context as an Activity or a BaseActivity; either cast throws when the context is
 * another type.
 */
package ic.android.ui.view.ext

import android.app.Activity
import android.view.View

import ic.android.ui.activity.BaseActivity

inline val View.activity: Activity get() =
    context as Activity

inline val View.baseActivity: BaseActivity get() =
    context as BaseActivity
