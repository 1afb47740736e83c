/*
 * Logs the key and value under tag prefs.<name>, then writes the float with commit, which blocks
 * until the change is persisted.
 */
package ic.android.storage.prefs

import android.content.Context

import ic.android.BaseApplication
import ic.util.log.globalLogger

fun setPrefFloat32(prefsName: String, prefKey: String, value: Float) {

    globalLogger.logD("prefs.$prefsName") { "setPrefBoolean prefKey: $prefKey value: $value" }

    BaseApplication.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().apply {
        putFloat(prefKey, value)
        commit()
    }

}
