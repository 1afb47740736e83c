/*
 * Formats numbers with a DecimalFormat pattern and the locale's symbols. The grouping separator is
 * replaced by a caller-chosen one, which defaults to a space. The Double, Float and Int overloads
 * convert to BigDecimal and delegate.
 */
package ic.util.text.number

import ic.base.primitives.int32.asBigDecimal

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun formatNumber(
    number: BigDecimal,
    pattern: String,
    locale: Locale = Locale.getDefault(),
    groupingSeparator: Char = ' '
) : String {

    val decimalFormat = DecimalFormat(
        pattern,
        DecimalFormatSymbols(locale).also { decimalFormatSymbols ->

            decimalFormatSymbols.groupingSeparator = groupingSeparator

        }
    )

    return decimalFormat.format(number)

}


/**
 * Going through toString keeps the Double's shortest decimal text, so 0.1 stays exactly 0.1 rather
 * than its binary expansion.
 */
inline fun formatNumber(
    number: Double,
    pattern: String,
    locale: Locale = Locale.getDefault(),
    groupingSeparator: Char = ' '
) = formatNumber(
    BigDecimal(number.toString()),
    pattern,
    locale,
    groupingSeparator
)


/**
 * Widening to Double first lets float error show up, e.g. 0.1f becomes 0.10000000149011612.
 */
inline fun formatNumber(
    number: Float,
    pattern: String,
    locale: Locale = Locale.getDefault(),
    groupingSeparator: Char = ' '
) = formatNumber(
    BigDecimal(number.toDouble().toString()),
    pattern,
    locale,
    groupingSeparator
)


inline fun formatNumber(
    number: Int,
    pattern: String,
    locale: Locale = Locale.getDefault(),
    groupingSeparator: Char = ' '
) = formatNumber(
    number.asBigDecimal,
    pattern,
    locale,
    groupingSeparator
)
