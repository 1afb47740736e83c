/*
 * Opens the store listing for this application's package. It tries the market scheme first, which
 * an installed store app handles. If no activity accepts that intent, ActivityNotFoundException is
 * caught and the same listing opens as an https web page.
 */
package ic.android.util.ratethisapp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import ic.android.BaseApplication

/**
 * Open "Google Play" to rate your application
 */
fun Activity.openGooglePlayRateThisApp() {

    fun openWeb() {
        val packageName = BaseApplication.instance.packageName
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    try {
        val packageName = BaseApplication.instance.packageName
        val uri = Uri.parse("market://details?id=$packageName")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        // Reached only when no installed app handles the market scheme.
        openWeb()
    }
}
