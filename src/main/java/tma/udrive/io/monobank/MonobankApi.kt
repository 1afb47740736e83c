/*
 * Declares the jobs a Monobank backend must supply: status lookup, cashback activation, card
 * activation and cashback category change. Each is a JobWithFailure with its own input and failure
 * type, so callers handle errors per operation. The three jobs that change state produce Unit, so
 * their success carries no data. Only the status job returns a result.
 */
package tma.udrive.io.monobank

import ic.design.task.JobWithFailure
import kotlin.Unit
import tma.udrive.io.monobank.activatecard.ActivateCardFailure
import tma.udrive.io.monobank.activatecard.ActivateCardInput
import tma.udrive.io.monobank.activatecashback.ActivateCashbackFailure
import tma.udrive.io.monobank.activatecashback.ActivateCashbackInput
import tma.udrive.io.monobank.changecategory.ChangeCategoryFailure
import tma.udrive.io.monobank.changecategory.ChangeCategoryInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusFailure
import tma.udrive.io.monobank.getstatus.GetMonobankStatusInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusOutput

interface MonobankApi {

	val getStatusJob: JobWithFailure<GetMonobankStatusInput, GetMonobankStatusOutput, GetMonobankStatusFailure>

	val activateCashbackJob: JobWithFailure<ActivateCashbackInput, Unit, ActivateCashbackFailure>

	val activateCardJob: JobWithFailure<ActivateCardInput, Unit, ActivateCardFailure>

	val changeCategoryJob: JobWithFailure<ChangeCategoryInput, Unit, ChangeCategoryFailure>
}
