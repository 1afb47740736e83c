/*
 * Formats an Int with a pattern through formatNumber, first converting it exactly to BigDecimal.
 * The locale defaults to the JVM default, and the grouping separator defaults to a space.
 */
package ic.base.primitives.int32.ext

import ic.base.primitives.int32.asBigDecimal
import ic.util.text.number.formatNumber

import java.util.Locale
import ic.base.primitives.int32.Int32

fun Int32.toString(pattern: String, locale: Locale = Locale.getDefault(), groupingSeparator: Char = ' '): String =

    formatNumber(
        asBigDecimal, pattern, locale, groupingSeparator
    )
