/*
 * Builds a CallToActionViewCarrier whose two abstract callbacks delegate to the given lambdas.
 */
package tma.udrive.ui.calltoaction

fun CallToActionViewCarrier(
    goToAuthorization: () -> Unit,
    goToView: (String) -> Unit,
) =
    object : CallToActionViewCarrier() {
        override fun goToView(url: String) = goToView(url)

        override fun goToAuthorization() = goToAuthorization()
    }
