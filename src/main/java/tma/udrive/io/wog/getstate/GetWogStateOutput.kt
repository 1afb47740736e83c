/*
 * State result: NotActive, or one of two client variants, each carrying category and station
 * flags, a balance and an optional QRCode.
 */
package tma.udrive.io.wog.getstate

import java.math.BigDecimal

sealed class GetWogStateOutput {

    object NotActive : GetWogStateOutput()

    /**
     * It has the same fields as UdriveClient; only the flag defaults differ, false here and true
     * there.
     */
    class NotUdriveClient (
        val isUdriveCategory: Boolean = false,
        val isFuelStationClient: Boolean = false,
        val balance: BigDecimal = BigDecimal.ZERO,
        val code: QRCode? = null
    ): GetWogStateOutput()

    class UdriveClient (
        val isUdriveCategory: Boolean = true,
        val isFuelStationClient: Boolean = true,
        val balance: BigDecimal = BigDecimal.ZERO,
        val code: QRCode? = null
    ): GetWogStateOutput()

    class QRCode (
        val code: String? = null,
        val validity: Int = -1,
    )

}
