/*
 * Fetches the current user's sport-bank rates and per-category trip texts from the uDrive API and
 * turns them into a GetSportBankResourcesOutput. start builds a GET request with language and
 * user-agent headers and hands it, with the caller's auth storage, to
 * UDriveApiAuthorizedRequestJob; an inner callback then translates the HTTP outcome. A successful
 * body is parsed by buildOutput, while connection failures, 401 and other error statuses become
 * GetSportBankResourcesFailure variants, and 404 is answered with buildOutputTMP. Both builders
 * fill the same output fields, so downstream code sees one shape whichever path supplied the
 * values.
 */
package tma.udrive.io.sportbank.udriveapi.resources

import ic.android.storage.res.strings.getResString
import ic.android.util.locale.appLanguageCodeOrLocal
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
import ic.util.url.Url

import tma.udrive.R
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestInput
import tma.udrive.io.auth.udriveapi.authorized.UDriveApiAuthorizedRequestJob
import tma.udrive.io.sportbank.resources.GetSportBankResourcesFailure
import tma.udrive.io.sportbank.resources.GetSportBankResourcesInput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesOutput
import tma.udrive.io.udriveapi.uDriveApiBaseUrl
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.ui.util.getUserAgent

/**
 * Holds no state of its own; each start call creates a fresh request object and callback, so
 * separate calls share nothing here.
 */
object BlockingJob : JobWithFailure<GetSportBankResourcesInput, GetSportBankResourcesOutput, GetSportBankResourcesFailure> {

    /**
     * The returned Task comes straight from UDriveApiAuthorizedRequestJob and may be null;
     * input.authStorage is passed through unchanged.
     */
    override fun start(
        input: GetSportBankResourcesInput,
        callback: JobCallbackWithFailure<GetSportBankResourcesOutput, GetSportBankResourcesFailure>
    ): Task? = UDriveApiAuthorizedRequestJob.start(
        input = UDriveApiAuthorizedRequestInput(
            request = object : HttpRequest() {
                override val method = "GET"
                override val urlString = "$uDriveApiBaseUrl/loyalty/api/users/me/sportbank/resources"
                // A URL that fails to parse leaves url null instead of making start throw.
                override val url = try {
                    Url.parseOrThrowUnableToParse(this.urlString)
                } catch (ignored: UnableToParse) {
                    null
                }
                // Derived from url, so path is also null whenever parsing failed.
                override val path = url?.path
                // Header values are read when this request object is built, once per start call,
                // so a later language change only affects later calls.
                override val headers = CountableMap(
                    "Accept-Language" to appLanguageCodeOrLocal,
                    "User-Agent" to getUserAgent(),
                )
                // A GET here carries no payload.
                override val body = ByteSequence.EMPTY
            },
            authStorage = input.authStorage
        ),
        object : JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {
            override fun onSuccess(output: HttpResponse) {
                // Any exception from buildOutput, not just UnableToParse, lands here; the early
                // return keeps notifySuccess from also running for the same response.
                val resources = try {
                    buildOutput(output)
                } catch (e: Exception) {
                    callback.notifyFailure(
                        GetSportBankResourcesFailure.ServerError(
                            getResString(R.string.serverError)
                        )
                    )
                    return
                }
                callback.notifySuccess(resources)
            }
            // Only the ConnectionFailure and HttpError cases are matched; each one matched
            // produces a single notification on the outer callback.
            override fun onFailure(failure: HttpRequestFailure) {
                when (failure) {
                    is HttpRequestFailure.ConnectionFailure -> {
                        callback.notifyFailure(GetSportBankResourcesFailure.ConnectionFailure)
                    }
                    is HttpRequestFailure.HttpError -> {
                        // Status routing, for example: 401 gives NotAuthorized, 404 gives a
                        // success built from fixed values, and 500 or any other code gives
                        // ServerError carrying the localized serverError string.
                        when(failure.response.statusCode) {
                            401 -> callback.notifyFailure(GetSportBankResourcesFailure.NotAuthorized)
                            // 404: fall back to built-in placeholder values
                            404 -> callback.notifySuccess(buildOutputTMP(failure.response))
                            else -> callback.notifyFailure(
                                GetSportBankResourcesFailure.ServerError(
                                    getResString(R.string.serverError)
                                )
                            )
                        }
                    }
                }
            }
            // Nothing to release here; the outer callback receives only success or failure from
            // this job.
            override fun onFinish() = Unit
        }
    )

    /**
     * Reads eleven rate keys and five trip-count keys, each cast to String? and replaced with "--"
     * when the lookup yields null.
     */
    fun buildOutput(response: HttpResponse): GetSportBankResourcesOutput {
        // Throws UnableToParse if the body is not a JSON object; onSuccess catches it, so a
        // malformed 2xx body is reported as a ServerError.
        val json = JsonObject.parseOrThrowUnableToParse(response.bodyAsString)

        // For example, "bank_rate_card_issuance": null becomes "--", while a number such as 5
        // fails the String? cast and throws, which onSuccess turns into ServerError.
        val bank_rate_card_issuance = json.get<Any>("bank_rate_card_issuance") as String? ?: "--"
        val bank_rate_replenishment_phone = json.get<Any>("bank_rate_replenishment_phone") as String? ?: "--"
        val bank_rate_transfer = json.get<Any>("bank_rate_transfer") as String? ?: "--"
        val bank_rate_cash_atm_personal = json.get<Any>("bank_rate_cash_atm_personal") as String? ?: "--"
        val bank_rate_cash_atm_credit = json.get<Any>("bank_rate_cash_atm_credit") as String? ?: "--"
        val bank_rate_credit_limit = json.get<Any>("bank_rate_credit_limit") as String? ?: "--"
        val bank_rate_credit_limit_percent = json.get<Any>("bank_rate_credit_limit_percent") as String? ?: "--"
        val bank_rate_balance_percent = json.get<Any>("bank_rate_balance_percent") as String? ?: "--"
        val bank_rate_sport_support = json.get<Any>("bank_rate_sport_support") as String? ?: "--"
        val bank_rate_choose_cashback = json.get<Any>("bank_rate_choose_cashback") as String? ?: "--"
        val bank_rate_payment_budget = json.get<Any>("bank_rate_payment_budget") as String? ?: "--"
        // The JSON keys are all lower case; the capital letters in these local names never reach
        // the lookup.
        val trips_count_Start = json.get<Any>("trips_count_start") as String? ?: "--"
        val trips_count_A = json.get<Any>("trips_count_a") as String? ?: "--"
        val trips_count_B = json.get<Any>("trips_count_b") as String? ?: "--"
        val trips_count_C = json.get<Any>("trips_count_c") as String? ?: "--"
        val trips_count_D = json.get<Any>("trips_count_d") as String? ?: "--"

        // Locals are passed by name, so paymentToBudget and chooseCashback get their own keys even
        // though their order differs from the declarations above.
        return GetSportBankResourcesOutput(
            cardIssuance = bank_rate_card_issuance,
            replenishmentPhone = bank_rate_replenishment_phone,
            transfer = bank_rate_transfer,
            cashAtmPersonal = bank_rate_cash_atm_personal,
            cashAtmCredit = bank_rate_cash_atm_credit,
            creditLimit = bank_rate_credit_limit,
            creditPercent = bank_rate_credit_limit_percent,
            balancePercent = bank_rate_balance_percent,
            sportSupport = bank_rate_sport_support,
            paymentToBudget = bank_rate_payment_budget,
            chooseCashback = bank_rate_choose_cashback,
            toUpdateTexts = mapOf(
                CardCategory.Start to trips_count_Start,
                CardCategory.A to trips_count_A,
                CardCategory.B to trips_count_B,
                CardCategory.C to trips_count_C,
                CardCategory.D to trips_count_D,
            )
        )
    }

    /**
     * The response argument is never read; every call returns the same fixed texts regardless of
     * what the 404 body contains.
     */
    fun buildOutputTMP(response: HttpResponse): GetSportBankResourcesOutput {
        val bank_rate_card_issuance = "Бесплатно"
        val bank_rate_replenishment_phone = "Бесплатно\n10 пополнений/мес"
        val bank_rate_transfer = "Бесплатно\n10 переводов/мес"
        val bank_rate_cash_atm_personal = "Бесплатно\n5 раз/мес, далее 2%"
        val bank_rate_cash_atm_credit = "4.90 %"
        val bank_rate_credit_limit = "до 120 дней"
        val bank_rate_credit_limit_percent = "3.1 %"
        val bank_rate_balance_percent = "5.55 %"
        val bank_rate_sport_support = "Есть"
        val bank_rate_choose_cashback = "до 10 %"
        val bank_rate_payment_budget = "Бесплатно"
        // These five trip texts fill the same CardCategory slots that buildOutput fills from the
        // trip_count keys.
        val trips_count_Start = "C\u043eвершите от 1 поездки/месяц с Bolt, чтобы увеличить кэшбек до 4%"
        val trips_count_A = "C\u043eвершите от 100 поездок/месяц, чтобы увеличить кэшбек до 5%"
        val trips_count_B = "C\u043eвершите от 200 поездок/месяц, чтобы увеличить кэшбек до 7%"
        val trips_count_C = "C\u043eвершите от 400 поездок/месяц, чтобы увеличить кэшбек до 10%"
        val trips_count_D = "C\u043eвершите от **400** поездок/месяц, чтобы увеличить кэшбек до **10%**"

        // Uses the same field-to-value pairing as buildOutput, so every output field is set on
        // this path as well.
        return GetSportBankResourcesOutput(
            cardIssuance = bank_rate_card_issuance,
            replenishmentPhone = bank_rate_replenishment_phone,
            transfer = bank_rate_transfer,
            cashAtmPersonal = bank_rate_cash_atm_personal,
            cashAtmCredit = bank_rate_cash_atm_credit,
            creditLimit = bank_rate_credit_limit,
            creditPercent = bank_rate_credit_limit_percent,
            balancePercent = bank_rate_balance_percent,
            sportSupport = bank_rate_sport_support,
            paymentToBudget = bank_rate_payment_budget,
            chooseCashback = bank_rate_choose_cashback,
            toUpdateTexts = mapOf(
                CardCategory.Start to trips_count_Start,
                CardCategory.A to trips_count_A,
                CardCategory.B to trips_count_B,
                CardCategory.C to trips_count_C,
                CardCategory.D to trips_count_D,
            )
        )
    }

}
