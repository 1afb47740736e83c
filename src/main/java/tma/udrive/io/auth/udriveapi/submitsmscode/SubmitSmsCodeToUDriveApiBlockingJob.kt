/*
 * Exchanges a phone number and its SMS code for a refresh token and an access token. It posts a
 * URL-encoded form synchronously and parses the JSON reply. run blocks the calling thread and
 * throws when the transport fails or the server answers with an error status (an HttpException
 * that carries the response). getFailure sorts whatever was thrown into the SubmitSmsCodeFailure
 * cases, so a new error status is only recognized once getFailure maps it.
 */
package tma.udrive.io.auth.udriveapi.submitsmscode

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.base.strings.ext.toByteSequence
import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import java.io.IOException
import tma.udrive.R
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeFailure
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeInput
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeJob
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

/**
 * Trades the phone number and its SMS code for tokens at the identity service's token endpoint
 * (the same one the token refresh uses), with the phone number grant.
 */
object SubmitSmsCodeToUDriveApiBlockingJob : SubmitSmsCodeJob {

    /**
     * Url.formatParams sorts the keys and percent-encodes the values, so a leading plus in the
     * phone number goes out as %2B rather than as a space. The form is then turned into bytes with
     * Charset.DEFAULT_HTTP.
     */
    override fun run(input: SubmitSmsCodeInput): SubmitSmsCodeOutput {
        val json = JsonObject.parse(
            sendHttpRequest(
                "POST",
                "$uDriveApiBaseUrl/identity/connect/token",
                CountableMap.Default(
                    "Content-Type" to MimeType.FORM_URLENCODED.name,
                    "Accept-Language" to getAppLanguageCodeOrLocal(),
                    "User-Agent" to getUserAgent()
                ),
                Url.formatParams(
                    "grant_type" to "phone_number_token",
                    "client_id" to "YOUR_CLIENT_ID",
                    "client_secret" to "YOUR_CLIENT_SECRET",
                    "phone_number" to input.phoneNumber,
                    "verification_token" to input.smsCode
                ).toByteSequence(Charset.DEFAULT_HTTP)
            ).bodyAsString
        )
        // Only is_registration_needed is optional, and it counts as false when absent. Both tokens
        // are read as required strings.
        return SubmitSmsCodeOutput(
            refreshToken = json.getAsString("refresh_token"),
            accessToken = json.getAsString("access_token"),
            isRegistrationNeeded = json.getAsBooleanOrNull("is_registration_needed") ?: false
        )
    }

    /**
     * 400 (the grant is refused) means a wrong code, 401 a refused client.
     */
    override fun getFailure(thrown: Throwable) = when ((thrown as? HttpException)?.response?.statusCode) {
        // Anything thrown without an HTTP status is sorted here. An IOException counts as a
        // connection failure; everything else is shown as the generic server error.
        null -> if (thrown is IOException) SubmitSmsCodeFailure.ConnectionFailure else SubmitSmsCodeFailure.ServerError(getResString(R.string.serverError))
        400 -> SubmitSmsCodeFailure.WrongSmsCode
        401 -> SubmitSmsCodeFailure.NotAuthorized
        else -> SubmitSmsCodeFailure.ServerError(getResString(R.string.serverError))
    }

}
