/*
 * Fetches goods by sending an authorized GET to the loyalty discounts endpoint, with the user
 * agent and the input's language as headers. The authorized request job runs the call and reports
 * back through the anonymous callback. That callback parses the JSON array body into gas station
 * discounts, or maps request failures onto goods failures.
 */
package tma.udrive.io.goods.udriveapi.get

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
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
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.get.GetGoodsJob
import tma.udrive.io.goods.get.GetGoodsOutput
import tma.udrive.io.goods.udriveapi.util.parsePartnerDiscountFrom
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.partners.gasstation.GasStationPartnerDynamicDiscount
import tma.udrive.ui.util.getUserAgent

object BlockingJob : GetGoodsJob {
    /**
     * Delegates wholly to the authorized request job, passing it the built request together with
     * the input's auth storage, and returns that job's start result as is.
     */
    override fun start(
        input: GetGoodsInput,
        callback: JobCallbackWithFailure<GetGoodsOutput, GetGoodsFailure>
    ) = UDriveApiAuthorizedRequestJob.start(
        UDriveApiAuthorizedRequestInput(
            request = HttpRequest(
                method = "GET",
                urlString = "$uDriveApiBaseUrl/loyalty/api/discounts/goods",
                headers = CountableMap.Default(
                    "User-Agent" to getUserAgent(),
                    "Accept-Language" to input.language
                )
            ),
            authStorage = input.authStorage
        ),
        object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
            override fun onSuccess(output: HttpResponse) {
                // Filled before any callback fires, so a parse error partway through reports only
                // the failure and never a partial list.
                val goods = mutableListOf<GasStationPartnerDynamicDiscount>()
                // Malformed JSON is reported as a server error; items the parser
                // returns null for are skipped silently.
                try {
                    // For example, a three-item array where the parser returns null for one item
                    // yields a two-item output.
                    JsonArray.parseOrThrowUnableToParse(output.bodyAsString).toJavaList<JsonObject>().forEach { item ->
                        parsePartnerDiscountFrom(item)?.apply { goods.add(this) }
                    }
                } catch (e: Exception) {
                    callback.notifyFailure(GetGoodsFailure.ServerError(getResString(R.string.serverError)))
                    // Returns here so that success is not also reported after the failure.
                    return
                }
                globalLogger.logI("GetGoodsJob") { "onSuccess: ${goods.size} goods received" }
                callback.notifySuccess(GetGoodsOutput(goods))
            }
            override fun onFailure(failure: HttpRequestFailure) {
                // Connection failures keep their kind, while any HTTP error becomes the same
                // localized server error as a parse failure, carrying no detail from the HTTP
                // error.
                when (failure) {
                    is HttpRequestFailure.ConnectionFailure -> callback.notifyFailure(GetGoodsFailure.ConnectionFailure)
                    is HttpRequestFailure.HttpError -> callback.notifyFailure(GetGoodsFailure.ServerError(getResString(R.string.serverError)))
                }
            }
            // Does nothing on finish, so no finish signal is forwarded to the goods callback from
            // here.
            override fun onFinish() = Unit
        }
    )
}
