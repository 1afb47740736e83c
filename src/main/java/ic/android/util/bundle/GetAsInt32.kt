/*
 * Reads an Int guarded by containsKey, so a missing key isn't read as 0.
 */
package ic.android.util.bundle

import android.os.Bundle

fun Bundle.getAsInt32OrNull(key: String): Int? =
    if (containsKey(key)) getInt(key) else null

fun Bundle.getAsInt32(key: String): Int =
    if (containsKey(key)) getInt(key) else null!!
