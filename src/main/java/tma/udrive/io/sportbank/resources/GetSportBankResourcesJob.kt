/*
 * Names the job type that turns the resources input into an output or a failure.
 */
package tma.udrive.io.sportbank.resources

import ic.design.task.JobWithFailure

internal typealias GetSportBankResourcesJob =
    JobWithFailure<GetSportBankResourcesInput, GetSportBankResourcesOutput, GetSportBankResourcesFailure>
