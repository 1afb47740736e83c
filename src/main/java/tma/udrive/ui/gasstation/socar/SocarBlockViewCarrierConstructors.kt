/*
 * Builds a SocarBlockViewCarrier whose goToAuthorization simply runs the given lambda.
 */
package tma.udrive.ui.gasstation.socar

fun SocarBlockViewCarrier(
    serviceType: String,
    goToAuthorization: () -> Unit,
): SocarBlockViewCarrier {
    return object : SocarBlockViewCarrier(serviceType) {
        override fun goToAuthorization() = goToAuthorization.invoke()
    }
}
