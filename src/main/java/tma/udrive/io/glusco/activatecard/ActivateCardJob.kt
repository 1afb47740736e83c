/*
 * Short name for the card activation job's input, output and failure signature.
 */
package tma.udrive.io.glusco.activatecard

import ic.design.task.JobWithFailure

typealias ActivateCardJob = JobWithFailure<
ActivateCardInput,
ActivateCardOutput,
ActivateCardFailure
        >
