/*
 * Builds an EnterPersonalDataLayout from two lambdas, one per name field, and each override simply
 * forwards the edited value unchanged to its matching lambda.
 */
package tma.udrive.ui.auth.view.android.enterpersonaldata

internal fun EnterPersonalDataLayout (
	onFirstNameValueChanged: (String) -> Unit,
	onLastNameValueChanged: (String) -> Unit,
) : EnterPersonalDataLayout = object : EnterPersonalDataLayout() {

	override fun onFirstNameValueChanged (firstNameValue: String) =
		onFirstNameValueChanged.invoke(firstNameValue)

	override fun onLastNameValueChanged (lastNameValue: String) =
		onLastNameValueChanged.invoke(lastNameValue)

}
