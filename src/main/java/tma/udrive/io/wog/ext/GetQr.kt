/*
 * Requests a WOG QR code by starting the receiver's getQrJob, and splits the job's one typed
 * callback into separate lambdas for finish, each failure kind and success. A null access token is
 * caught before any job starts. Otherwise the AuthStorage goes in as GetWogQRInput, and the
 * started Task is returned to the caller.
 */
package tma.udrive.io.wog.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.wog.WogApi
import tma.udrive.io.wog.getqr.GetWogQRFailure
import tma.udrive.io.wog.getqr.GetWogQRInput
import tma.udrive.io.wog.getqr.GetWogQROutput

fun WogApi.getQr(
    authStorage: AuthStorage,
    onFinish: () -> Unit,
    onNotAuthorized: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (message: String) -> Unit,
    onSuccess: (GetWogQROutput) -> Unit,
): Task? {
    // With no token, onFinish and then onNotAuthorized run at once and null is returned, so
    // callers must accept a null Task.
    if (authStorage.accessToken == null) {
        onFinish()
        onNotAuthorized()
        return null
    }

    return getQrJob.start(
        GetWogQRInput(authStorage),
        object : JobCallbackWithFailure<GetWogQROutput, GetWogQRFailure>() {

            override fun onFinish() {
                onFinish.invoke()
            }

            override fun onFailure(failure: GetWogQRFailure) {
                // A GetWogQRFailure subtype with no branch here reaches no listener.
                when(failure) {
                    is GetWogQRFailure.NotAuthorized -> onNotAuthorized.invoke()
                    is GetWogQRFailure.ConnectionFailure -> onConnectionFailure.invoke()
                    is GetWogQRFailure.ServerError -> onServerError.invoke(failure.message)
                }
            }

            override fun onSuccess(output: GetWogQROutput) {
                onSuccess.invoke(output)
            }
        }
    )
}
