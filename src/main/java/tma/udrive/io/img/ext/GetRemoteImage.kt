/*
 * Starts the API's image job for a URL and splits its callback into plain lambdas. Connection
 * failures and server errors go to separate handlers, a success passes on only the bitmap, and
 * onFinish is forwarded unchanged. Returns the Task that start gives back, which may be null.
 */
package tma.udrive.io.img.ext

import android.graphics.Bitmap

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.io.img.ImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput

fun ImageApi.getRemoteImage(
    url: String,
    onFinish: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (Bitmap) -> Unit,
): Task? = getImageJob.start(
    input = GetImageInput(url),
    callback = object : JobCallbackWithFailure<GetImageOutput, GetImageFailure>() {
        override fun onFinish() = onFinish()
        override fun onFailure(failure: GetImageFailure) {
            when (failure) {
                is GetImageFailure.ConnectionFailure -> onConnectionFailure()
                is GetImageFailure.ServerError -> onServerError(failure.message)
            }
        }
        override fun onSuccess(output: GetImageOutput) = onSuccess(output.bitmap)
    }
)
