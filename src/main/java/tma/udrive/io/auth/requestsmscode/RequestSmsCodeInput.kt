package tma.udrive.io.auth.requestsmscode

/**
 * The phone number the code is texted to.
 */
class RequestSmsCodeInput(
    val phoneNumber: String
)
