package tma.udrive.ui.gasstation.socar.viewitems

import java.math.BigDecimal

/**
 * Defaults describe a non-client with zero balance and no QR code; validity of -1 marks it as
 * unset.
 */
class ClientCardState(
    val isUdriveCategory: Boolean = false,
    val isFuelStationClient: Boolean = false,
    val balance: BigDecimal = BigDecimal.ZERO,
    val code: String? = null,
    val validity: Int = -1
)
