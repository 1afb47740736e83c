/*
 * A state result is NotActive or one of two client variants that share the same four fields and
 * differ only in the defaults of both flags.
 */
package tma.udrive.io.socar.getstate

import java.math.BigDecimal

sealed class GetSocarStateOutput {
    object NotActive : GetSocarStateOutput()
    class UdriveClient(
        val isUdriveCategory: Boolean = true,
        val isFuelStationClient: Boolean = true,
        val balance: BigDecimal = BigDecimal.ZERO,
        val code: QRCode? = null,
    ) : GetSocarStateOutput()

    class NotUdriveClient(
        val isUdriveCategory: Boolean = false,
        val isFuelStationClient: Boolean = false,
        val balance: BigDecimal = BigDecimal.ZERO,
        val code: QRCode? = null,
    ) : GetSocarStateOutput()

    /**
     * In this nested holder, code defaults to null and validity to -1 when unset.
     */
    class QRCode(
        val code: String? = null,
        val validity: Int = -1
    )
}
