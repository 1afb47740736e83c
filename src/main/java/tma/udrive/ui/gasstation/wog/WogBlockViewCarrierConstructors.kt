/*
 * Builds a WogBlockViewCarrier whose authorization step runs the given lambda.
 */
package tma.udrive.ui.gasstation.wog

fun WogBlockViewCarrier(
    serviceType: String,
    goToAuthorization: () -> Unit
) = object : WogBlockViewCarrier(serviceType) {
    override fun goToAuthorization() {
        goToAuthorization.invoke()
    }
}
