/*
 * Fetches the application pages list from the UDrive loyalty endpoint and turns it into a
 * GetCommonPartnersOutput or a GetCommonPartnersFailure. The HTTP request goes through
 * UDriveApiAuthorizedRequestJob along with the caller's authStorage. The Task that job returns is
 * passed back to the caller unchanged. On success the body is parsed as a JSON array of partner
 * objects; a parse problem or an HTTP failure makes the callback receive a failure instead.
 * CachedBlockingJob uses this object as its source job.
 */
package tma.udrive.io.partners.udriveapi.pages

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonArray
import ic.util.json.JsonObject
import ic.util.log.globalLogger
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.pages.GetCommonPartnersOutput
import tma.udrive.io.partners.udriveapi.util.parseCommonPartnerFrom
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.ui.util.getUserAgent

object BlockingJob : JobWithFailure<
    GetCommonPartnersInput, GetCommonPartnersOutput, GetCommonPartnersFailure
>{

    override fun start(
        input: GetCommonPartnersInput,
        callback: JobCallbackWithFailure<GetCommonPartnersOutput, GetCommonPartnersFailure>
    ): Task? {
        // The language from the input travels only as the Accept-Language header, and authStorage
        // is handed to the authorized job alongside the request.
        return UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                request = HttpRequest(
                    urlString = "$uDriveApiBaseUrl/loyalty/api/application-pages",
                    headers = CountableMap.Default(
                        "User-Agent" to getUserAgent(),
                        "Accept-Language" to input.language
                    )
                ),
                authStorage = input.authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
                override fun onSuccess(output: HttpResponse) {
                    // Entries for which parseCommonPartnerFrom returns null are dropped, and the
                    // rest are ordered by weight, highest first: weights 3, 10, 5 come out as 10,
                    // 5, 3.
                    val partners = try {
                        JsonArray.parseOrThrowUnableToParse(
                            output.bodyAsString
                        ).toJavaList<JsonObject>()
                            .mapNotNull { parseCommonPartnerFrom(it) }
                            .sortedByDescending { it.weight }
                    } catch (e: Exception) {
                        // Any exception while parsing or mapping becomes a ServerError with the
                        // localized serverError text, and the return keeps notifySuccess from also
                        // running.
                        callback.notifyFailure(
                            GetCommonPartnersFailure.ServerError(getResString(R.string.serverError))
                        )
                        return
                    }
                    globalLogger.logI("GetCommonPartnersJob") {
                        "onSuccess: ${partners.size} partner(-s) received"
                    }
                    callback.notifySuccess(GetCommonPartnersOutput(partners))
                }
                override fun onFailure(requestFailure: HttpRequestFailure) {
                    // Connection problems map to ConnectionFailure, and HTTP errors map to the
                    // same localized ServerError used for unparsable bodies.
                    when (requestFailure) {
                        is HttpRequestFailure.ConnectionFailure -> callback.notifyFailure(
                            GetCommonPartnersFailure.ConnectionFailure
                        )
                        is HttpRequestFailure.HttpError -> callback.notifyFailure(
                            GetCommonPartnersFailure.ServerError(getResString(R.string.serverError))
                        )
                    }
                }
                override fun onFinish() {}
            }
        )
    }

}
