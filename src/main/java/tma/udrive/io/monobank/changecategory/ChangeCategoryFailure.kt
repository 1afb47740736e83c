/*
 * Lists the three ways a category change can fail; only a server error carries a message.
 */
package tma.udrive.io.monobank.changecategory

sealed class ChangeCategoryFailure {

	object NotAuthorized : ChangeCategoryFailure()

	object ConnectionFailure : ChangeCategoryFailure()

	class ServerError(val message: String) : ChangeCategoryFailure()

}
