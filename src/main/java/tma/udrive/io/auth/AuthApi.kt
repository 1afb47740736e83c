/*
 * Declares the authentication contract as three jobs, each taking its own input and reporting
 * either a typed output or a typed failure: requesting an SMS code, submitting that code, and
 * submitting registration data.
 */
package tma.udrive.io.auth

import ic.design.task.JobWithFailure
import tma.udrive.io.auth.requestsmscode.RequestSmsCodeFailure
import tma.udrive.io.auth.requestsmscode.RequestSmsCodeInput
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataFailure
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataInput
import tma.udrive.io.auth.submitregdata.SubmitRegistrationDataOutput
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeFailure
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeInput
import tma.udrive.io.auth.submitsmscode.SubmitSmsCodeOutput

interface AuthApi {

	/**
	 * Success carries Unit, so only a failure gives the caller more detail.
	 */
	val requestSmsCodeJob: JobWithFailure<RequestSmsCodeInput, Unit, RequestSmsCodeFailure>

	val submitSmsCodeJob: JobWithFailure<SubmitSmsCodeInput, SubmitSmsCodeOutput, SubmitSmsCodeFailure>

	val submitRegistrationDataJob: JobWithFailure<SubmitRegistrationDataInput, SubmitRegistrationDataOutput, SubmitRegistrationDataFailure>

}
