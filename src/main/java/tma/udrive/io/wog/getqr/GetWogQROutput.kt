/*
 * QR request result: NotActive, or Active with a code and validUntil, which defaults to -1.
 */
package tma.udrive.io.wog.getqr

sealed class GetWogQROutput {

    object NotActive : GetWogQROutput()

    class Active (
        val qrCode: String,
        val validUntil: Int = -1,
    ): GetWogQROutput()

}
