/*
 * Parses the stored string as a JsonArray; an absent key gives null.
 */
package ic.android.storage.prefs

import ic.util.json.JsonArray

fun getPrefJsonArray(prefsName: String, prefKey: String): JsonArray? {

    return getPrefStringOrNull(prefsName, prefKey)?.let { JsonArray.parse(it) }

}
