/*
 * Submits a newly registered user's profile to the UDrive loyalty API as an authorized JSON POST.
 * start assembles bearer-token headers and the profile body, wraps them in an HttpRequest, and
 * delegates sending to SendHttpRequestBlockingJob, returning its Task. On success the caller gets
 * an empty SubmitRegistrationDataOutput, because the response body is not read. Connection
 * failures and HTTP errors map to the corresponding SubmitRegistrationDataFailure cases.
 */
package tma.udrive.io.auth.udriveapi.submitregdata

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.appLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.job.SendHttpRequestBlockingJob
import ic.network.http.job.SendHttpRequestInput
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.list.fromarray.ListFromArray
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonArray
import ic.util.json.JsonObject
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataFailure
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataInput
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object SubmitRegistrationDataToUDriveApiBlockingJob : JobWithFailure<
    SubmitRegistrationDataInput,
    SubmitRegistrationDataOutput,
    SubmitRegistrationDataFailure> {

    override fun start(
        input: SubmitRegistrationDataInput,
        callback: JobCallbackWithFailure<SubmitRegistrationDataOutput, SubmitRegistrationDataFailure>,
    ): Task? {
        val requestUrlString = "${uDriveApiBaseUrl}/loyalty/api/user"
        // The Authorization header is "Bearer " followed by input.accessToken, so the request is
        // authorized only by the token the input carries. Accept-Language and User-Agent are built
        // the same way as in the SMS code request.
        val requestHeaders = CountableMap.Default(
            "Content-Type" to MimeType.JSON.name,
            "Authorization" to "Bearer ${input.accessToken}",
            "Accept-Language" to appLanguageCodeOrLocal,
            "User-Agent" to getUserAgent(),
        )
        // The region is sent as the city's id under "regionId", not as the city's name.
        val requestBodyJson = JsonObject(
            "firstName" to input.firstName,
            "lastName" to input.lastName,
            "phone" to input.phoneNumber,
            "regionId" to input.city.id,
            "userServices" to when (val service = input.userService) {
                null -> JsonArray()
                else -> JsonArray(ListFromArray(arrayOf(service.nameId)))
            },
        )

        // Stays null when the URL string can't be parsed
        val requestUrl = try {
            Url.parseOrThrowUnableToParse(requestUrlString)
        } catch (unableToParse: UnableToParse) {
            null
        }
        val requestPath = requestUrl?.path
        // The body is serialized and encoded once, so its bytes are fixed before the request is
        // sent.
        val requestBody = Charset.DEFAULT_HTTP
            .stringToByteSequence(requestBodyJson.toString())
        // This anonymous HttpRequest only exposes values computed above; its getters do no work of
        // their own.
        val request = object : HttpRequest() {
            override val method get() = "POST"
            override val urlString get() = requestUrlString
            override val url get() = requestUrl
            override val path get() = requestPath
            override val headers get() = requestHeaders
            override val body get() = requestBody
        }
        // Only the request is passed, so every other SendHttpRequestInput setting keeps its
        // default.
        return SendHttpRequestBlockingJob.start(
            input = SendHttpRequestInput(
                request = request,
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
                override fun onSuccess(output: HttpResponse) {
                    // Reaching onSuccess counts as the registration being accepted; no field of
                    // the response is copied into the output.
                    callback.notifySuccess(SubmitRegistrationDataOutput())
                }
                override fun onFailure(failure: HttpRequestFailure) {
                    // A connection failure and an HTTP error are each turned into the matching
                    // registration failure. For HTTP errors, the server's text is replaced by the
                    // app's serverError string.
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> callback.notifyFailure(
                            SubmitRegistrationDataFailure.ConnectionFailure,
                        )
                        is HttpRequestFailure.HttpError -> callback.notifyFailure(
                            SubmitRegistrationDataFailure.ServerError(getResString(R.string.serverError)),
                        )
                    }
                }
                override fun onFinish() {}
            },
        )
    }

}
