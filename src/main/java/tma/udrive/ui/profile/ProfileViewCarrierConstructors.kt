/*
 * Builds a ProfileViewCarrier from two lambdas and forwards each abstract callback to the matching
 * lambda. crossinline allows them to be invoked from inside the anonymous object.
 */
package tma.udrive.ui.profile

inline fun ProfileViewCarrier(
    crossinline goToAuthorization: (() -> Unit),
    crossinline onProfileChanged: (() -> Unit),
): ProfileViewCarrier = object : ProfileViewCarrier() {
    override fun onProfileChanged() {
        onProfileChanged.invoke()
    }

    override fun goToAuthorization() {
        goToAuthorization.invoke()
    }
}
