/*
 * Starts the SocarApi QR job for the stored user and splits its single callback into one lambda
 * per outcome. The access token is checked first, and when it is absent no job starts and the
 * caller gets null. Otherwise the job gets a GetSocarQRInput built from the same AuthStorage, and
 * its Task is returned.
 */
package tma.udrive.io.socar.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.socar.SocarApi
import tma.udrive.io.socar.getqr.GetSocarQRFailure
import tma.udrive.io.socar.getqr.GetSocarQRInput
import tma.udrive.io.socar.getqr.GetSocarQROutput

fun SocarApi.getQr(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (failureMessage: String) -> Unit,
    onSuccess: (GetSocarQROutput) -> Unit
): Task? {
    // With a missing token, onFinish runs before onNotAuthorized and null is returned, so callers
    // must treat a null Task as a request that has already ended.
    authStorage.accessToken ?: return null.also {
        onFinish()
        onNotAuthorized()
    }
    return this.getQrJob.start(
        input = GetSocarQRInput(authStorage),
        callback = object : JobCallbackWithFailure<GetSocarQROutput, GetSocarQRFailure>() {
            override fun onFinish() {
                onFinish()
            }

            override fun onFailure(failure: GetSocarQRFailure) {
                // Covers each GetSocarQRFailure subtype, and only ServerError passes a message on.
                when (failure) {
                    GetSocarQRFailure.NotAuthorized ->
                        onNotAuthorized()

                    GetSocarQRFailure.ConnectionFailure ->
                        onConnectionFailure()

                    is GetSocarQRFailure.ServerError ->
                        onServerError(failure.message)
                }
            }

            override fun onSuccess(output: GetSocarQROutput) {
                onSuccess(output)
            }
        }
    )
}
