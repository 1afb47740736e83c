/*
 * Failure outcomes of a common-partners fetch: no connection, or a server error.
 */
package tma.udrive.io.partners.pages

sealed class GetCommonPartnersFailure {
    object ConnectionFailure : GetCommonPartnersFailure()
    class ServerError(val message: String) : GetCommonPartnersFailure()
}
