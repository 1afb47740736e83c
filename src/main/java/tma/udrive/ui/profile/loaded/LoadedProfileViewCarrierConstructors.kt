/*
 * Builds a LoadedProfileViewCarrier whose two abstract callbacks just forward to the passed
 * lambdas, so callers configure it without subclassing.
 */
package tma.udrive.ui.profile.loaded

@Suppress("FunctionName")
fun LoadedProfileViewCarrier(
    goToAuthorization: () -> Unit,
    onProfileChanged: () -> Unit,
) = object : LoadedProfileViewCarrier() {

    override fun goToAuthorization() {
        goToAuthorization.invoke()
    }

    override fun onProfileChanged() {
        onProfileChanged.invoke()
    }
}
