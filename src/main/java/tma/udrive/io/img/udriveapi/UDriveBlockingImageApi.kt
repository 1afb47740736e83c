/*
 * Blocking image API whose job comes from getCachedBlockingJob and is created once, when this
 * singleton is first accessed. UDriveAndroidImageApi wraps it for async use.
 */
package tma.udrive.io.img.udriveapi

import ic.design.task.JobWithFailure

import tma.udrive.io.img.ImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput
import tma.udrive.io.img.udriveapi.get.getCachedBlockingJob

object UDriveBlockingImageApi : ImageApi {

    override val getImageJob: JobWithFailure<GetImageInput, GetImageOutput, GetImageFailure> = getCachedBlockingJob()

}
