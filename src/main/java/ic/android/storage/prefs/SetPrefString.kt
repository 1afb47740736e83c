/*
 * Writes a string with a blocking commit; a null value makes putString remove the key, so later
 * reads return null.
 */
package ic.android.storage.prefs

import android.content.Context

import ic.android.BaseApplication

fun setPrefString(prefsName: String, prefKey: String, value: String?) {
    BaseApplication.instance
        .getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().apply {
            putString(prefKey, value)
            commit()
        }
}
