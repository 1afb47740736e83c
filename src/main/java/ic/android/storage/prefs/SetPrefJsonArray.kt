/*
 * Stores the array as its string form; a null array clears the key.
 */
package ic.android.storage.prefs

import ic.util.json.JsonArray

fun setPrefJsonArray(prefsName: String, prefKey: String, value: JsonArray?) {

    setPrefString(prefsName, prefKey, value?.toString())

}
