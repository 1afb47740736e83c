/*
 * Keeps the most recent location in memory and in shared preferences, guarded by one lock, and
 * records when it was set. Readers fall back to defaultLocation when nothing is stored.
 */
package ic.android.util.geo

import ic.android.storage.prefs.getPrefFloat32Or
import ic.android.storage.prefs.getPrefInt64Or
import ic.android.storage.prefs.setPrefFloat32
import ic.android.storage.prefs.setPrefInt64
import ic.parallel.Lock
import ic.util.geo.Location
import ic.util.time.Time

private const val PREFS_NAME = "ic.android.util.geo"
private const val PREF_LATITUDE = "lastKnownLocation.latitude"
private const val PREF_LONGITUDE = "lastKnownLocation.longitude"
private const val PREF_ACQUISITION_TIME = "lastKnownLocationTime"

private var cachedLastKnownLocation: Location? = null

lateinit var defaultLocation: Location

var lastKnownLocation: Location
    get() = synchronized(lastKnownLocationLock) {
        if (cachedLastKnownLocation == null) {
            // defaultLocation is read as an argument here even when preferences hold values, so it
            // must be initialized before the first read.
            cachedLastKnownLocation = Location(
                latitude = getPrefFloat32Or(PREFS_NAME, PREF_LATITUDE, defaultLocation.latitude.toFloat()).toDouble(),
                longitude = getPrefFloat32Or(PREFS_NAME, PREF_LONGITUDE, defaultLocation.longitude.toFloat()).toDouble()
            )
        }
        cachedLastKnownLocation!!
    }
    set(newValue) = synchronized(lastKnownLocationLock) {
        cachedLastKnownLocation = newValue
        // Coordinates are persisted as Float, so after a restart the value read back has Float
        // precision, while the in-memory copy keeps the full Double.
        setPrefFloat32(PREFS_NAME, PREF_LATITUDE, newValue.latitude.toFloat())
        setPrefFloat32(PREFS_NAME, PREF_LONGITUDE, newValue.longitude.toFloat())
        lastKnownLocationTime = Time(System.currentTimeMillis())
    }

private val lastKnownLocationLock = Lock()

var lastKnownLocationTime: Time
    get() = Time(getPrefInt64Or(PREFS_NAME, PREF_ACQUISITION_TIME, 0L))
    private set(value) = setPrefInt64(PREFS_NAME, PREF_ACQUISITION_TIME, value.epochMs)
