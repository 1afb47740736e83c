/*
 * Formats a BigDecimal with a pattern through formatNumber, using the JVM's default locale and a
 * space as grouping separator unless others are given.
 */
package ic.base.bigdecimal

import ic.util.text.number.formatNumber
import java.util.Locale

internal fun java.math.BigDecimal.toString (

    pattern: kotlin.String,

    locale: Locale = Locale.getDefault(),

    groupingSeparator: kotlin.Char = ' '
): kotlin.String {

    return this.run {

        formatNumber (

            number = this,
            pattern = pattern,
            locale = locale,
            groupingSeparator = groupingSeparator

        )
    }

}
