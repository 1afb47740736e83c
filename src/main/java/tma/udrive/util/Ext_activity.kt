/*
 * Activity extensions that start other screens. One opens a link with a view intent, and the other
 * launches AdditionalAuthActivity as the root of a new task, adding a boolean extra only for each
 * option set to true.
 */
package tma.udrive.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import tma.udrive.ui.auth.credentials.AdditionalAuthActivity

fun Activity.browse(link: String?) {
    // Null or empty links only log an error and start nothing.
    if (!link.isNullOrEmpty()) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } else {
        Log.e("[openOutsideLink]", "Link is fail - $link")
    }
}

fun Activity.openAdditionalAuthActivity(
    isNeedShowAdditionalInfo: Boolean = false,
    isUklonAuth: Boolean = false
) {
    val intentBlockWithoutAugmentedAuth =
        Intent(this, AdditionalAuthActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK removes the current task's activities, so back
            // navigation cannot return to them.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP

            // A false option adds no extra at all, rather than an extra holding false.
            if (isNeedShowAdditionalInfo) {
                putExtra(
                    "isNeedShowAdditionalInfo",
                    isNeedShowAdditionalInfo
                )
            }
            if (isUklonAuth) {
                putExtra("isUklonAuth", isUklonAuth)
            }
        }
    startActivity(intentBlockWithoutAugmentedAuth)
}
