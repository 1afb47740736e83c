/*
 * Passes the stored string, null when absent, to JsonObject.parseNullable.
 */
package ic.android.storage.prefs

import ic.util.json.JsonObject

fun getPrefJsonObjectOrNull(prefsName: String, prefKey: String): JsonObject? {

    return JsonObject.parseNullable(getPrefStringOrNull(prefsName, prefKey))

}
