/*
 * Lists the ways a Sport Bank resources request can fail; only ServerError carries a message text.
 */
package tma.udrive.io.sportbank.resources

sealed class GetSportBankResourcesFailure {
    object NotAuthorized : GetSportBankResourcesFailure()
    object NotFound : GetSportBankResourcesFailure()
    object ConnectionFailure : GetSportBankResourcesFailure()
    class ServerError(val message: String) : GetSportBankResourcesFailure()
}
