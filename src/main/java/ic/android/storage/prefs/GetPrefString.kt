/*
 * Reads a string from the named SharedPreferences, returning null when the key is absent.
 */
package ic.android.storage.prefs

import android.content.Context

import ic.android.BaseApplication

fun getPrefStringOrNull(prefsName: String, prefKey: String): String? = BaseApplication.instance
    .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    .getString(prefKey, null)
