/*
 * Reads a float from the named SharedPreferences, then logs the key, default and result under tag
 * prefs.<name>.
 */
package ic.android.storage.prefs

import android.content.Context

import ic.android.BaseApplication
import ic.util.log.globalLogger

fun getPrefFloat32Or(
    prefsName: String,
    prefKey: String,
    defaultValue: Float
): Float = BaseApplication.instance
    .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    .let { prefs ->
        try {
            prefs.getFloat(prefKey, defaultValue)
        } catch (_: ClassCastException) {
            defaultValue
        }
    }
    .also {
        globalLogger.logD("prefs.$prefsName") { "getPrefFloat32Or prefKey: $prefKey defaultValue: $defaultValue, value: $it" }
    }
