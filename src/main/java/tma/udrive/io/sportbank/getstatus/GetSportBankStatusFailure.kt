/*
 * Lists the outcomes of a failed status request; IsNotAllowed carries a details text and a numeric
 * error code.
 */
package tma.udrive.io.sportbank.getstatus

sealed class GetSportBankStatusFailure {
    class IsNotAllowed(val details: String, val errorCode: Int) : GetSportBankStatusFailure()
    object NotAuthorized : GetSportBankStatusFailure()
    object ConnectionFailure : GetSportBankStatusFailure()
    class ServerError(val message: String) : GetSportBankStatusFailure()
}
