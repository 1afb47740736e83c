/*
 * Asks the user for the named permissions under one fixed request code.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.os.Build
import ic.struct.collection.Collection

/**
 * Results reach onRequestPermissionsResult with this code.
 */
const val REQUEST_PERMISSIONS_CODE = 4096

fun Activity.requestPermission(vararg permissions: String) {
    // Below API 23 nothing is asked and no result follows.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return
    }
    requestPermissions(permissions, REQUEST_PERMISSIONS_CODE)
}

fun Activity.requestPermission(permissions: Collection<String>) = requestPermission(
    *permissions.toJavaList().toTypedArray()
)
