/*
 * Declares the image-loading contract: one job that turns an image input into an output or a
 * failure.
 */
package tma.udrive.io.img

import ic.design.task.JobWithFailure

import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput

interface ImageApi {

    val getImageJob: JobWithFailure<GetImageInput, GetImageOutput, GetImageFailure>

}
