/*
 * Shorter module-internal name for the image job's full generic type.
 */
package tma.udrive.io.img.get

import ic.design.task.JobWithFailure

internal typealias GetImageJob = JobWithFailure<GetImageInput, GetImageOutput, GetImageFailure>
