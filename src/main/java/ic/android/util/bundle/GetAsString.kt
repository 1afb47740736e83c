/*
 * Reads a String; the required form throws NullPointerException when the key is absent.
 */
package ic.android.util.bundle

import android.os.Bundle

fun Bundle.getAsStringOrNull(key: String): String? =
    getString(key)

fun Bundle.getAsString(key: String): String =
    getString(key)!!
