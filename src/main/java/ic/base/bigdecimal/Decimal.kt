package ic.base.bigdecimal

import java.math.BigDecimal

/**
 * Alias for BigDecimal.
 */
typealias Decimal = BigDecimal
