/*
 * App's async image API: wraps UDriveBlockingImageApi in AndroidImageApi's polling job.
 */
package tma.udrive.io.img.udriveapi.android

import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.udriveapi.UDriveBlockingImageApi

object UDriveAndroidImageApi : AndroidImageApi() {

    private val blockingApi = UDriveBlockingImageApi

    override fun getBlockingApi() = blockingApi

}
