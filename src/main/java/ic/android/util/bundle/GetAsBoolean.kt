/*
 * Checks containsKey first, because getBoolean alone would return false for a missing key.
 */
package ic.android.util.bundle

import android.os.Bundle

fun Bundle.getAsBooleanOrNull(key: String): Boolean? =
    if (containsKey(key)) getBoolean(key) else null

fun Bundle.getAsBoolean(key: String): Boolean =
    if (containsKey(key)) getBoolean(key) else null!!

fun Bundle.getAsBooleanOr(key: String, getDefaultValue: () -> Boolean): Boolean =
    getAsBooleanOrNull(key) ?: getDefaultValue()
