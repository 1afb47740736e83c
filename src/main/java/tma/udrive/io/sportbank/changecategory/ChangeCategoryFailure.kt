/*
 * Enumerates the ways a cashback-category change can fail; only ServerError carries a message.
 */
package tma.udrive.io.sportbank.changecategory

sealed class ChangeCategoryFailure {
    object NotAuthorized : ChangeCategoryFailure()
    object ConnectionFailure : ChangeCategoryFailure()
    class ServerError(val message: String) : ChangeCategoryFailure()
}
