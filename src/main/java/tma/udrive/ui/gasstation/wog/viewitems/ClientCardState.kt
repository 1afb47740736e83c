package tma.udrive.ui.gasstation.wog.viewitems

import java.math.BigDecimal

/**
 * codeValidityMinutes defaults to -1, and code defaults to null, when nothing has been loaded yet.
 */
class ClientCardState(
    val isUdriveCategory: Boolean = false,
    val isFuelStationClient: Boolean = false,
    val balance: BigDecimal = BigDecimal.ZERO,
    val code: String? = null,
    val codeValidityMinutes: Int = -1
)
