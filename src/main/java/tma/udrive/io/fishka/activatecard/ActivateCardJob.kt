/*
 * Names the activation job type by its input, status output and failure.
 */
package tma.udrive.io.fishka.activatecard

import ic.design.task.JobWithFailure
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput

typealias ActivateCardJob = JobWithFailure<ActivateCardInput, GetFishkaStatusOutput, ActivateCardFailure>
