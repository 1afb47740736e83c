/*
 * Names the job type that takes status input and reports either a status output or a status
 * failure.
 */
package tma.udrive.io.glusco.getstatus

import ic.design.task.JobWithFailure

typealias GetGluscoStatusJob = JobWithFailure<GetGluscoStatusInput, GetGluscoStatusOutput, GetGluscoStatusFailure>
