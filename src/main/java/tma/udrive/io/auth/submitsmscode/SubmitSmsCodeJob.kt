/*
 * Blocking job type that maps an SMS code input to tokens or to a typed failure.
 */
package tma.udrive.io.auth.submitsmscode

import ic.design.task.blocking.BlockingJobWithFailure

typealias SubmitSmsCodeJob = BlockingJobWithFailure<SubmitSmsCodeInput, SubmitSmsCodeOutput, SubmitSmsCodeFailure>
