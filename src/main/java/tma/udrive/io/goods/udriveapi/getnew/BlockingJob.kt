/*
 * Fetches partner goods from the loyalty API with an authorized GET request and turns the JSON
 * reply into a GetGoodsOutput of fuel and bank discounts. The request goes to
 * UDriveApiAuthorizedRequestJob together with the caller's auth storage. Its response callback
 * parses the body through parsePartnerDiscountFrom and parseBankPartnerFrom. Each response or
 * failure then leads to one notify call on the caller's callback. Transport and HTTP errors are
 * mapped onto GetGoodsFailure values, and a body that cannot be parsed is reported as a server
 * error.
 */
package tma.udrive.io.goods.udriveapi.getnew

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.network.http.job.HttpRequestFailure
import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse
import ic.stream.sequence.ByteSequence
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.json.JsonObject
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.url.Url
import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.getnew.GetGoodsOutput
import tma.udrive.io.goods.udriveapi.util.parseBankPartnerFrom
import tma.udrive.io.goods.udriveapi.util.parsePartnerDiscountFrom
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.partners.bank.BankPartnerCashBackItem
import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount
import tma.udrive.model.partners.gasstation.GasStationPartnerDynamicDiscount
import tma.udrive.ui.util.getUserAgent

/**
 * Holds no state of its own, so every start builds a fresh request object from that call's input.
 */
object BlockingJob : JobWithFailure<GetGoodsInput, GetGoodsOutput, GetGoodsFailure> {

    /**
     * Returns the Task produced by the authorized request job, so cancelling goes through that
     * job.
     */
    override fun start(
        input: GetGoodsInput,
        callback: JobCallbackWithFailure<GetGoodsOutput, GetGoodsFailure>
    ): Task? {
        return UDriveApiAuthorizedRequestJob.start(
            input = UDriveApiAuthorizedRequestInput(
                request = object : HttpRequest() {
                    override val method: String get() = "GET"
                    // Joins the base and the fixed path with no separator handling, so the base
                    // must not end with a slash or the URL gets a double slash.
                    override val urlString: String get() {
                        val base = uDriveApiBaseUrl
                        val path = "/loyalty/api/partners/goods"
                        return base + path
                    }
                    // A URL that cannot be parsed yields null instead of an exception, and path
                    // below then becomes null as well.
                    override val url: Url? get() = try {
                        Url.parseOrThrowUnableToParse(urlString)
                    } catch (e: UnableToParse) {
                        null
                    }
                    override val path: String? get() = url?.path
                    // Rebuilt on every access, so both values are read from getUserAgent() and
                    // input.language each time the headers are requested.
                    override val headers: CountableMap<String, String> get() {
                        return CountableMap.Default(
                            "User-Agent" to getUserAgent(),
                            "Accept-Language" to input.language
                        )
                    }
                    // A GET carries no payload, so the body is the empty sequence.
                    override val body: ByteSequence get() = ByteSequence.EMPTY
                },
                authStorage = input.authStorage
            ),
            callback = object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
                override fun onSuccess(output: HttpResponse) {
                    // A body that is not valid JSON, or has a malformed "fuels" or "bankGoods"
                    // array, is reported as a server error.
                    val goodsOutput = try {
                        val jsonGoods = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)
                        val fuelListRaw = jsonGoods.getAsJsonArray("fuels").toJavaList<JsonObject>()
                        val bankListRaw = jsonGoods.getAsJsonArray("bankGoods").toJavaList<JsonObject>()
                        // parseBankPartnerFrom catches its own exceptions, so a bad bank entry
                        // shortens the bank list without sending the whole request into the catch
                        // below.
                        val parsedBankDiscount = parseBankPartnerFrom(bankListRaw)

                        val fuels = mutableListOf<GasStationPartnerDynamicDiscount>()
                        for (jsonObject in fuelListRaw) {
                            // Entries for which parsePartnerDiscountFrom returns null are dropped:
                            // three fuel objects with one null result give a list of two.
                            val discount =  parsePartnerDiscountFrom(jsonObject)
                            if (discount != null) {
                                fuels.add(discount)
                            }
                        }
                        // The check skips building the message when Info logging is off, and only
                        // the fuel count is logged, not the bank partners.
                        if (globalLogger.isLogLevelEnabled(LogLevel.Info)) {
                            globalLogger.implementLog(LogLevel.Info, "GetGoodsJob", "onSuccess: ${fuels.size} goods received")
                        }
                        GetGoodsOutput(
                            fuels = fuels,
                            banks = parsedBankDiscount
                        )
                    } catch (e: Exception) {
                        // The early return keeps notifySuccess from also running, so the caller
                        // sees only the failure.
                        callback.notifyFailure(GetGoodsFailure.ServerError(getResString(R.string.serverError)))
                        return
                    }
                    // This is called outside the try, so an exception thrown by the caller's
                    // success handler is not turned into a ServerError.
                    callback.notifySuccess(goodsOutput)


                }

                override fun onFailure(failure: HttpRequestFailure) {
                    // Connection problems keep their own failure type and stay distinct from
                    // server-side errors.
                    when (failure) {
                        is HttpRequestFailure.ConnectionFailure -> {
                            callback.notifyFailure(GetGoodsFailure.ConnectionFailure)
                        }

                        is HttpRequestFailure.HttpError -> {
                            // Every status, including 404 and 500, ends in the same ServerError
                            // carrying the localized serverError text.
                            when (failure.response.statusCode) {
                                404 -> {
                                    callback.notifyFailure(GetGoodsFailure.ServerError(getResString(R.string.serverError)))
                                }

                                // Internal server error is reported as such, not as the mock bank data
                                500 -> {
                                    callback.notifyFailure(GetGoodsFailure.ServerError(getResString(R.string.serverError)))
                                }

                                else -> {
                                    callback.notifyFailure(GetGoodsFailure.ServerError(getResString(R.string.serverError)))
                                }
                            }
                        }
                    }
                }

                override fun onFinish() {}
            }
        )
    }

    /**
     * Builds a fixed output with no fuel discounts and one bank partner whose five tiers raise the
     * rate from 3 to 10 and the limit from 500 to 1000. None of it comes from the network.
     */
    fun getMockSportBank(): GetGoodsOutput {

        return GetGoodsOutput(
            emptyList(),
            mutableListOf(
                BankPartnerDynamicDiscount(
                    partnerCode = "SportBank",
                    goods = mutableListOf(
                        BankPartnerCashBackItem(
                            category = "Start",
                            cashBackRate = 3,
                            cashBackLimit = 500
                        ),
                        BankPartnerCashBackItem(
                            category = "A",
                            cashBackRate = 4,
                            cashBackLimit = 600
                        ),
                        BankPartnerCashBackItem(
                            category = "B",
                            cashBackRate = 5,
                            cashBackLimit = 700
                        ),
                        BankPartnerCashBackItem(
                            category = "C",
                            cashBackRate = 7,
                            cashBackLimit = 800
                        ),
                        BankPartnerCashBackItem(
                            category = "D",
                            cashBackRate = 10,
                            cashBackLimit = 1000
                        )
                    )
                )
            )
        )
    }
}
