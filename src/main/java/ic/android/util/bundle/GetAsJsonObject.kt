/*
 * Parses a JsonObject back from the string that the set operator stores. A missing key gives null,
 * or throws in the required form.
 */
package ic.android.util.bundle

import android.os.Bundle

import ic.util.json.JsonObject

fun Bundle.getAsJsonObjectOrNull(key: String): JsonObject? {
    val string = getString(key)
    return if (string == null) null else JsonObject.parse(string)
}

fun Bundle.getAsJsonObject(key: String): JsonObject {
    val string = getString(key)
    return if (string == null) null!! else JsonObject.parse(string)
}
