/*
 * Streams location updates from the network and GPS providers until the returned handle is
 * canceled, storing each fix as the shared last known location before passing it on. A fix stored
 * less than four minutes ago is delivered first, synchronously, before any registration. Any
 * failure while registering removes the listener, logs a warning and yields null; by then the
 * immediate delivery has already happened.
 */
package ic.android.util.geo

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import ic.android.BaseApplication
import ic.interfaces.cancelable.Cancelable
import ic.util.geo.Location
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.plus
import ic.util.time.Time

fun listenLocation(
    accuracyM: Float = 256f,
    onLocationUpdate: (Location) -> Unit
): Cancelable? {

    // A last known location younger than four minutes is delivered at once
    if (
        Time(System.currentTimeMillis()) <
        lastKnownLocationTime + 240000L
    ) {
        onLocationUpdate(lastKnownLocation)
    }

    val application = BaseApplication.instance
    val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    val locationListener = object: LocationListener {
        override fun onLocationChanged(androidLocation: android.location.Location) {
            val location = Location(
                androidLocation.latitude,
                androidLocation.longitude
            )
            // Each update overwrites the shared value, so getCurrentLocation calls made meanwhile
            // can return this fix straight away.
            lastKnownLocation = location
            onLocationUpdate(location)
        }
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    return try {
        // Both providers use a 1024 ms interval and accuracyM as the minimum distance; because one
        // listener serves both, a single removeUpdates stops everything.
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            1024,
            accuracyM,
            locationListener
        )
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            1024,
            accuracyM,
            locationListener
        )
        object : Cancelable {
            override fun cancel() {
                locationManager.removeUpdates(locationListener)
            }
        }
    } catch (throwable: Throwable) {
        locationManager.removeUpdates(locationListener)
        val level: LogLevel = LogLevel.Warning
        if (globalLogger.isLogLevelEnabled(level)) {
            // When warnings are disabled, the logging call is skipped entirely.
            globalLogger.implementLog(level, "listenLocation", throwable)
        }
        null
    }

}
