/*
 * Reads a boolean from the named SharedPreferences, returning defaultValue, false unless given,
 * when the key is absent.
 */
package ic.android.storage.prefs

import android.content.Context

import ic.android.BaseApplication

fun getPrefBoolean(
    prefsName: String,
    prefKey: String,
    defaultValue: Boolean = false
): Boolean = BaseApplication.instance
    .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    .getBoolean(prefKey, defaultValue)
