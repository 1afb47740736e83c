/*
 * Fetches a single location fix and ends in one of three ways: success, permission denial or
 * timeout, with onFinish called just before each. A fix stored less than four minutes ago is
 * returned at once. Otherwise one listener is registered with both the network and GPS providers,
 * and the first fix from either wins. cancelAllTasks is the shared teardown used by the listener,
 * the timeout, the denial path and the returned handle.
 */
package ic.android.util.geo

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import ic.android.BaseApplication
import ic.android.util.handler.globalHandler
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import ic.util.geo.Location
import ic.util.time.plus
import ic.util.time.Time

fun getCurrentLocation(
    accuracyM: Float = 256f,
    timeoutMs: Long = 1000 * 16,
    onFinish: () -> Unit,
    onPermissionDenied: () -> Unit,
    onTimeout: () -> Unit,
    onSuccess: (Location) -> Unit
): Cancelable? {

    // A last known location younger than four minutes is reused
    if (
        Time(System.currentTimeMillis()) <
        lastKnownLocationTime + 240000L
    ) {
        // With no stored time, the time reads as 0 and this shortcut is skipped; a fix 100000 ms
        // old passes because 100000 < 240000.
        onFinish()
        onSuccess(lastKnownLocation)
        return null
    }

    val application = BaseApplication.instance
    val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    var locationListener: LocationListener? = null
    var timeoutWaiter: Cancelable? = null

    // Nulls both handles after releasing them, so repeated calls do nothing.
    fun cancelAllTasks() {
        locationListener?.let {
            locationManager.removeUpdates(it)
        }
        locationListener = null
        timeoutWaiter?.cancel()
        timeoutWaiter = null
    }

    locationListener = object: LocationListener {
        override fun onLocationChanged(androidLocation: android.location.Location) {
            val location = Location(
                androidLocation.latitude,
                androidLocation.longitude
            )
            // This assignment also stamps the acquisition time that the shortcut above checks.
            lastKnownLocation = location
            cancelAllTasks()
            onFinish()
            onSuccess(location)
        }
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    try {
        // The interval is 1024 ms and accuracyM is the minimum distance in metres between updates;
        // using one listener for both providers lets a single removeUpdates stop both.
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            1024,
            accuracyM,
            locationListener!!
        )
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            1024,
            accuracyM,
            locationListener!!
        )
    } catch (_: SecurityException) {
        // Denied permission removes any listener already registered and schedules no timeout.
        cancelAllTasks()
        onFinish()
        onPermissionDenied()
        return null
    }

    val postDelayedTask = Runnable {
        cancelAllTasks()
        onFinish()
        onTimeout()
    }

    // Long.MAX_VALUE means no timeout; zero or less posts the timeout at once, guarded by a flag,
    // since there is no delayed callback to remove.
    timeoutWaiter = if (timeoutMs != Long.MAX_VALUE) {
        if (timeoutMs <= 0) {
            var isCanceled = false
            globalHandler.post {
                if (!isCanceled) {
                    postDelayedTask.run()
                }
            }
            Task { isCanceled = true }
        } else {
            globalHandler.postDelayed(
                postDelayedTask, timeoutMs
            )
            Task { globalHandler.removeCallbacks(postDelayedTask) }
        }
    } else {
        null
    }

    // Canceling stops the listener and the timeout but invokes none of the callbacks.
    return object : Cancelable {
        override fun cancel() {
            cancelAllTasks()
        }
    }

}
