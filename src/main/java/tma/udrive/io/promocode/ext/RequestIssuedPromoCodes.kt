/*
 * Starts requestIssuedPromoCodesJob with a RequestIssuedPromoCodesInput built from authStorage and
 * partnerCode, and returns its Task. The anonymous callback forwards each event to a lambda.
 * onFinish is passed on unchanged, ServerError is passed on with its message, and a success passes
 * only the promoCodes list.
 */
package tma.udrive.io.promocode.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.promocode.PromoCodeApi
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesFailure
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesInput
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesOutput
import tma.udrive.model.partners.promocodes.PromoCode

/**
 * Adapts the untyped job callback into one typed callback per outcome and returns the started
 * Task.
 */
internal fun PromoCodeApi.requestIssued(
	authStorage: AuthStorage,
	partnerCode: String,
	onFinish: () -> Unit,
	onNotAuthorized: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: (message: String) -> Unit,
	onSuccess: (promoCodes: List<PromoCode>) -> Unit,
) : Task? =
	requestIssuedPromoCodesJob.start(
		input = RequestIssuedPromoCodesInput(authStorage, partnerCode),
		callback = object : JobCallbackWithFailure<RequestIssuedPromoCodesOutput, RequestIssuedPromoCodesFailure>() {
			override fun onFinish() = onFinish()
			override fun onFailure(failure: RequestIssuedPromoCodesFailure) {
				// The when is exhaustive over the sealed class, so adding a subclass fails
				// compilation here until it is handled.
				when (failure) {
					is RequestIssuedPromoCodesFailure.NotAuthorized ->
						onNotAuthorized()
					is RequestIssuedPromoCodesFailure.ConnectionFailure ->
						onConnectionFailure()
					is RequestIssuedPromoCodesFailure.ServerError ->
						onServerError(failure.message)
				}
			}

			// The member takes a RequestIssuedPromoCodesOutput while the lambda takes a List. The
			// call onSuccess(output.promoCodes) can therefore only resolve to the lambda
			// parameter.
			override fun onSuccess(output: RequestIssuedPromoCodesOutput) {
				onSuccess(output.promoCodes)
			}
		}
	)
