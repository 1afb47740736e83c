/*
 * Names the status job type by its input, success output and failure types.
 */
package tma.udrive.io.toka.getstatus

import ic.design.task.JobWithFailure

typealias GetTokaStatusJob = JobWithFailure<
    GetTokaStatusInput, GetTokaStatusOutput, GetTokaStatusFailure>
