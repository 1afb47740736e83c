/*
 * Stores the object as its string form; a null object clears the key.
 */
package ic.android.storage.prefs

import ic.util.json.JsonObject

fun setPrefJsonObject(prefsName: String, prefKey: String, value: JsonObject?) {

    setPrefString(prefsName, prefKey, value?.toString())

}
