/*
 * Exposes two card operations as jobs with typed failures: fetching status, and activating a card
 * by number. Both jobs give the same status output.
 */
package tma.udrive.io.fishka

import ic.design.task.JobWithFailure
import tma.udrive.io.fishka.activatecard.ActivateCardFailure
import tma.udrive.io.fishka.activatecard.ActivateCardInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusFailure
import tma.udrive.io.fishka.getstatus.GetFishkaStatusInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput

interface FishkaApi {

	val getStatusJob: JobWithFailure<GetFishkaStatusInput, GetFishkaStatusOutput, GetFishkaStatusFailure>

	val activateCardJob: JobWithFailure<ActivateCardInput, GetFishkaStatusOutput, ActivateCardFailure>

}
