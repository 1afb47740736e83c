/*
 * Builds an EnterPhoneNumberLayout whose onPhoneNumberValueChanged forwards each cleaned phone
 * value to the passed lambda.
 */
package tma.udrive.ui.auth.view.android.enterphone

internal fun EnterPhoneNumberLayout (
	onPhoneNumberValueChanged: (String) -> Unit,
) : EnterPhoneNumberLayout = object : EnterPhoneNumberLayout() {

	override fun onPhoneNumberValueChanged (phoneNumberValue: String) =
		onPhoneNumberValueChanged.invoke(phoneNumberValue)

}
