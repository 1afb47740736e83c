/*
 * Starts the API's new-promo-code job for one partner and turns the job's single callback object
 * into plain lambdas. Each failure kind goes to its own handler, and a success hands over the
 * promo code, which may be null. The Task? from start is returned unchanged.
 */
package tma.udrive.io.promocode.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.promocode.PromoCodeApi
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeFailure
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeInput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeOutput
import tma.udrive.model.partners.promocodes.PromoCode

internal fun PromoCodeApi.requestNew(
	authStorage: AuthStorage,
	partnerCode: String,
	onFinish: () -> Unit,
	onNotAuthorized: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: (message: String) -> Unit,
	onSuccess: (promoCode: PromoCode?) -> Unit,
) : Task? =
	requestNewPromoCodeJob.start(
		input = RequestNewPromoCodeInput(authStorage, partnerCode),
		callback = object : JobCallbackWithFailure<RequestNewPromoCodeOutput, RequestNewPromoCodeFailure>() {
			// Forwards the job's finish signal to the caller's onFinish lambda.
			override fun onFinish() = onFinish()
			override fun onFailure(failure: RequestNewPromoCodeFailure) {
				// Only ServerError carries text, so the other two handlers take no arguments.
				when (failure) {
					is RequestNewPromoCodeFailure.NotAuthorized ->
						onNotAuthorized()
					is RequestNewPromoCodeFailure.ConnectionFailure ->
						onConnectionFailure()
					is RequestNewPromoCodeFailure.ServerError ->
						onServerError(failure.message)
				}
			}

			override fun onSuccess(output: RequestNewPromoCodeOutput) {
				// Passes the output's promo code through as is, including null.
				onSuccess(output.promoCode)
			}
		}
	)
