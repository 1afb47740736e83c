/*
 * Runs onSaveInstanceState into a fresh Bundle and returns it, dropping the persistable part.
 * Below API 21 the result is null.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle

val Activity.stateBundle: Bundle?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Bundle().also { state ->
            onSaveInstanceState(state, PersistableBundle())
        }
    } else {
        null
    }
