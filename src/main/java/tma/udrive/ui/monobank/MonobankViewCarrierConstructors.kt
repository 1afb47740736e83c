package tma.udrive.ui.monobank

/**
 * Builds the carrier from a lambda so the activity decides how navigation happens.
 */
fun MonobankViewCarrier(

    goToAuthorization: () -> Unit,

): MonobankViewCarrier = object : MonobankViewCarrier(

){

    // Navigation

    // Resolves to the function parameter, not to this override
    override fun goToAuthorization() = goToAuthorization()

}
