/*
 * Reads a long from the named SharedPreferences, falling back to defaultValue when the key is
 * absent, and logs the lookup under tag prefs.<name>.
 */
package ic.android.storage.prefs

import android.content.Context

import ic.android.BaseApplication
import ic.util.log.globalLogger

fun getPrefInt64Or(
    prefsName: String,
    prefKey: String,
    defaultValue: Long
): Long = BaseApplication.instance
    .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    .getLong(prefKey, defaultValue)
    .also {
        globalLogger.logD("prefs.$prefsName") { "getPrefBoolean prefKey: $prefKey defaultValue: $defaultValue, value: $it" }
    }
