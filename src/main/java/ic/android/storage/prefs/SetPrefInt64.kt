/*
 * Logs the key and value under tag prefs.<name>, then writes the long with commit, blocking until
 * it is persisted.
 */
package ic.android.storage.prefs

import android.content.Context

import ic.android.BaseApplication
import ic.util.log.globalLogger

fun setPrefInt64(prefsName: String, prefKey: String, value: Long) {

    globalLogger.logD("prefs.$prefsName") { "setPrefBoolean prefKey: $prefKey value: $value" }

    BaseApplication.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().apply {
        putLong(prefKey, value)
        commit()
    }

}
