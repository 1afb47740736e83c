/*
 * Stores and reads the chosen app language code under one preferences key, returning null if none
 * is saved.
 */
package ic.android.util.locale

import ic.android.storage.prefs.getPrefStringOrNull
import ic.android.storage.prefs.setPrefString

fun getSavedAppLanguageCode (): String? {
    return getPrefStringOrNull("ic.android.util.locale", "appLanguageCode")
}

fun setSavedAppLanguageCode (value: String?) {
    setPrefString("ic.android.util.locale", "appLanguageCode", value)
}
