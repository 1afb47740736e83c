/*
 * Starts turn-by-turn navigation in the maps app, then falls back to a browser maps link to the
 * destination, and finally shows a toast when neither can be opened.
 */
package ic.android.util.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import ic.android.BaseApplication
import ic.android.util.geo.lastKnownLocation
import ic.util.geo.Location

import java.util.Locale

/**
 * The origin defaults to lastKnownLocation, which is read again on each call that omits it.
 */
fun Context.goToMapsNavigator (origin: Location = lastKnownLocation, destination: Location) {

    // Locale.UK keeps the decimal separator a dot, so a coordinate like 51.5 is not written as
    // 51,5.
    val uri = String.format(
        Locale.UK,
        "google.navigation:%f,%f?z=%d&q=%f,%f",
        origin.latitude,
        origin.longitude,
        16,
        destination.latitude,
        destination.longitude
    )

    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    intent.setPackage("com.google.android.apps.maps")

    try { startActivity(intent) }

    catch (e: ActivityNotFoundException) {

        try {

            // The fallback link uses only the destination, so the origin is dropped here.
            val fallbackUrl =
                "http://maps.google.com/maps?" +
                "daddr=${destination.latitude},${destination.longitude}"

            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(fallbackUrl)
                )
            )

        }

        catch (e: ActivityNotFoundException) {
            Toast.makeText(
                BaseApplication.instance,
                "Install Google maps",
                Toast.LENGTH_LONG
            ).show()
        }

    }

}
