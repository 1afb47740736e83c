/*
 * Names the job type that takes status input and yields output or failure.
 */
package tma.udrive.io.monobank.getstatus

import ic.design.task.JobWithFailure

typealias GetMonobankStatusJob = JobWithFailure<GetMonobankStatusInput, GetMonobankStatusOutput, GetMonobankStatusFailure>
