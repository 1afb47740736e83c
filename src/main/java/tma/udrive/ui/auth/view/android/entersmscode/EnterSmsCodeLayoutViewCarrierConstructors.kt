/*
 * Builds an EnterSmsCodeLayoutViewCarrier whose two abstract callbacks just call the given lambdas
 * with the same arguments.
 */
package tma.udrive.ui.auth.view.android.entersmscode

fun EnterSmsCodeLayoutViewCarrier(
    onSmsCodeValueChanged: (String) -> Unit,
    requestSmsCodeAgain: () -> Unit,
) =
    object : EnterSmsCodeLayoutViewCarrier() {
        override fun onSmsCodeValueChanged(smsCodeValue: String) = onSmsCodeValueChanged(smsCodeValue)

        override fun requestSmsCodeAgain() = requestSmsCodeAgain()
    }
