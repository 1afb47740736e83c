/*
 * Names the job that takes status input and yields either status output or a status failure.
 */
package tma.udrive.io.fishka.getstatus

import ic.design.task.JobWithFailure

typealias GetFishkaStatusJob = JobWithFailure<GetFishkaStatusInput, GetFishkaStatusOutput, GetFishkaStatusFailure>
