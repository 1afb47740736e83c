/*
 * Opens an app's store listing, first through the market scheme and, if no activity handles it,
 * through the web listing.
 */
package ic.android.util.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.goToAppsMarket (applicationId: String) {

    try {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "market://details?id=$applicationId"
            )
        )
        startActivity(intent)
    }

    catch (e: ActivityNotFoundException) {
        // A failure here is not caught and reaches the caller.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "https://play.google.com/store/apps/details?id=$applicationId"
            )
        )
        startActivity(intent)

    }

}
