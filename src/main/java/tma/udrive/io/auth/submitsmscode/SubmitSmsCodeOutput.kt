/*
 * Result of a successful SMS code submission: both tokens, plus whether registration must follow.
 */
package tma.udrive.io.auth.submitsmscode

class SubmitSmsCodeOutput(
    val refreshToken: String,
    val accessToken: String,
    val isRegistrationNeeded: Boolean
)
