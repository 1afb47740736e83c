/*
 * Converts a Location to and from a Bundle under latitude and longitude keys, and to an Android
 * Location tagged with the gps provider. Also measures the distance to the stored last known
 * location.
 */
package ic.android.util.geo

import android.os.Bundle

import ic.util.geo.Location
import ic.util.geo.getDistanceM

fun Location.toBundle(): Bundle {
    return Bundle().apply {
        putDouble("latitude", latitude)
        putDouble("longitude", longitude)
    }
}

fun Location.toAndroidLocation(): android.location.Location {
    return android.location.Location("gps").apply {
        latitude = this@toAndroidLocation.latitude
        longitude = this@toAndroidLocation.longitude
    }
}

/**
 * Missing keys read as 0.0.
 */
fun Location.Companion.fromBundle(bundle: Bundle): Location {
    return Location(
        bundle.getDouble("latitude"),
        bundle.getDouble("longitude")
    )
}

val Location.distanceToLastKnownLocationM : Float
    get() = lastKnownLocation.getDistanceM(this)
