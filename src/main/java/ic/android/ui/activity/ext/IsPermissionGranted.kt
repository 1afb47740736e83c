/*
 * Checks that every named permission is granted. It returns false at the first one that is not,
 * and true for an empty list.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import ic.struct.collection.Collection

fun Activity.isPermissionGranted(vararg permissions: String): Boolean {
    // Below API 23 permissions are granted at install time, so no check is made.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return true
    }
    permissions.forEach { permission ->
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}

fun Activity.isPermissionGranted(permissions: Collection<String>) = isPermissionGranted(
    *permissions.toJavaList().toTypedArray()
)
