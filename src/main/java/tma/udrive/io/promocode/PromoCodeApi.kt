package tma.udrive.io.promocode

import ic.design.task.JobWithFailure
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesFailure
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesInput
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesOutput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeFailure
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeInput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeOutput

/**
 * Promo code operations. Each is a job that reports a typed failure through its callback instead
 * of throwing.
 */
interface PromoCodeApi {
	val requestIssuedPromoCodesJob: JobWithFailure<
		RequestIssuedPromoCodesInput,
		RequestIssuedPromoCodesOutput,
		RequestIssuedPromoCodesFailure
	>
	val requestNewPromoCodeJob: JobWithFailure<
		RequestNewPromoCodeInput,
		RequestNewPromoCodeOutput,
		RequestNewPromoCodeFailure
	>
}
