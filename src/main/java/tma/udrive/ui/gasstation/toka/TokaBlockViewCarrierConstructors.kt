/*
 * Builds a TokaBlockViewCarrier whose authorization step invokes the given lambda.
 */
package tma.udrive.ui.gasstation.toka

internal fun TokaBlockViewCarrier(
    goToAuthorization: () -> Unit,
) : TokaBlockViewCarrier = object : TokaBlockViewCarrier() {

    override fun goToAuthorization() {
        goToAuthorization.invoke()
    }

}
