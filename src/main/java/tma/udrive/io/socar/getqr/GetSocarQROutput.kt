package tma.udrive.io.socar.getqr

/**
 * Either NotActive, or Active with a code, where validUntil defaults to -1.
 */
sealed class GetSocarQROutput {
    object NotActive : GetSocarQROutput()
    class Active(
        val qrCode: String,
        val validUntil: Int = -1
    ) : GetSocarQROutput()
}
