package ic.android.ui.activity.ext

import android.app.Activity
import android.os.Bundle

inline val Activity.extras: Bundle
    get() {
        // May be null if this activity's intent has no extras
        return intent.extras ?: Bundle()
    }
