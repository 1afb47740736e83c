package tma.udrive.ui.gasstation.wog.viewitems

import java.math.BigDecimal

/**
 * qrValidaty defaults to -1, and qrCode defaults to null, when nothing has been loaded yet.
 */
class ClientCardState(
    val isUdriveCategory: Boolean = false,
    val isFuelStationClient: Boolean = false,
    val balance: BigDecimal = BigDecimal.ZERO,
    val qrCode: String? = null,
    val qrValidaty: Int = -1
)
