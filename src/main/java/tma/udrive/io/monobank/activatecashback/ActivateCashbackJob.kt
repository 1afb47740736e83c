/*
 * Names the cashback activation job type: it takes ActivateCashbackInput, returns Unit and fails
 * with ActivateCashbackFailure.
 */
package tma.udrive.io.monobank.activatecashback

import ic.design.task.JobWithFailure

typealias ActivateCashbackJob = JobWithFailure<ActivateCashbackInput, Unit, ActivateCashbackFailure>
