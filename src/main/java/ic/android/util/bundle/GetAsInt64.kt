/*
 * Reads a Long guarded by containsKey, so a missing key isn't read as 0.
 */
package ic.android.util.bundle

import android.os.Bundle

fun Bundle.getAsInt64OrNull(key: String): Long? =
    if (containsKey(key)) getLong(key) else null

fun Bundle.getAsInt64(key: String): Long =
    if (containsKey(key)) getLong(key) else null!!
