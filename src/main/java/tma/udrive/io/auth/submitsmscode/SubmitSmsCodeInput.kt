/*
 * Holds a phone number together with the SMS code to submit for it.
 */
package tma.udrive.io.auth.submitsmscode

class SubmitSmsCodeInput(
    val phoneNumber: String,
    val smsCode: String
)
