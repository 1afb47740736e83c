/*
 * Fetches every city from the uDrive API by sending one GET request through
 * SendHttpRequestBlockingJob and turning the JSON array in the response body into a list of City
 * objects. The request has an empty body and carries the app language and the user agent as
 * headers. Request failures go straight to the caller's callback. On success, each array element
 * becomes a City before the list is reported.
 */
package tma.udrive.io.cities.udriveapi.util

import ic.android.util.locale.appLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.interfaces.iterable.untyped.copyConvert
import ic.network.http.job.HttpRequestFailure
import ic.network.http.job.SendHttpRequestBlockingJob
import ic.network.http.job.SendHttpRequestInput
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.list.List
import ic.struct.map.countable.CountableMap
import ic.util.json.JsonArray
import ic.util.json.JsonObject
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.City
import tma.udrive.ui.util.getUserAgent

object GetAllCitiesFromRemoteBlockingJob : JobWithFailure<Unit, List<City>, HttpRequestFailure> {

    override fun start(
        input: Unit,
        callback: JobCallbackWithFailure<List<City>, HttpRequestFailure>,
    ): Task? {
        // The task returned by the HTTP job is passed back to the caller unchanged, and
        // certificate checks stay on because toIgnoreTrustCertificate is false.
        return SendHttpRequestBlockingJob.start(
            input = SendHttpRequestInput(
                request = HttpRequest(
                    method = "GET",
                    urlString = uDriveApiBaseUrl + "/loyalty/api/region/all",
                    headers = CountableMap.Default(
                        "Accept-Language" to appLanguageCodeOrLocal,
                        "User-Agent" to getUserAgent(),
                    ),
                    body = ByteSequence.EMPTY,
                ),
                toIgnoreTrustCertificate = false,
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

                override fun onFailure(failure: HttpRequestFailure) {
                    // The failure keeps its HttpRequestFailure type, so it is forwarded as is
                    // without any mapping.
                    callback.notifyFailure(failure)
                }

                override fun onSuccess(output: HttpResponse) {
                    // Each array element is read as a JsonObject, and the OrNull getters let a
                    // missing field become null instead of stopping the mapping. For example,
                    // {"name":"X"} becomes City(id = null, name = "X").
                    val cities = JsonArray.parse(output.bodyAsString)
                        .copyConvert { cityJson: JsonObject ->
                            City(
                                id = cityJson.getAsInt32OrNull("id"),
                                name = cityJson.getAsStringOrNull("name"),
                            )
                        }
                    callback.notifySuccess(cities)
                }

                // Nothing needs doing when the request finishes, because both outcomes are already
                // handled above.
                override fun onFinish() {}

            },
        )
    }

}
