/*
 * Reads a Boolean; a missing key gives null, or throws in the required form.
 */
package ic.android.util.bundle

import android.os.Bundle

fun Bundle.getAsB(key: String): Boolean = getAsBOrNull(key)!!

fun Bundle.getAsBOrNull(key: String): Boolean? =
    if (containsKey(key)) getBoolean(key) else null
