/*
 * Builds a GluscoBlockViewCarrier whose authorization step runs the given lambda.
 */
package tma.udrive.ui.gasstation.glusco

fun GluscoBlockViewCarrier(
    goToAuthorization: () -> Unit,
): GluscoBlockViewCarrier {
    return object : GluscoBlockViewCarrier() {
        override fun goToAuthorization() {
            goToAuthorization.invoke()
        }
    }
}
