/*
 * Writes a boolean to the named SharedPreferences with commit, which persists the change
 * synchronously before returning.
 */
package ic.android.storage.prefs

import android.content.Context

import ic.android.BaseApplication

fun setPrefBoolean(prefsName: String, prefKey: String, value: Boolean) {
    BaseApplication.instance
        .getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().apply {
            putBoolean(prefKey, value)
            commit()
        }
}
