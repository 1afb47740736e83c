/*
 * Reads a BigDecimal stored as its string form. A missing key gives null, or a
 * NullPointerException in the required form.
 */
package ic.android.util.bundle

import android.os.Bundle

import java.math.BigDecimal

fun Bundle.getAsBigDecimalOrNull(key: String): BigDecimal? {
    val string = getString(key)
    return if (string == null) null else BigDecimal(string)
}

fun Bundle.getAsBigDecimal(key: String): BigDecimal {
    val string = getString(key)
    return if (string == null) null!! else BigDecimal(string)
}
