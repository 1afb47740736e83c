package tma.udrive.io.monobank.activatecard

import ic.design.task.JobWithFailure

/**
 * Names the card-activation job type so callers need not repeat its three type parameters.
 */
typealias ActivateCardJob = JobWithFailure<ActivateCardInput, Unit, ActivateCardFailure>
