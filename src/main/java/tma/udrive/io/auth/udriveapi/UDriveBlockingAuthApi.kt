/*
 * Binds each auth operation to a UDrive HTTP job. Each of the three properties is a getter that
 * returns a singleton job object, so every read yields that same object.
 */
package tma.udrive.io.auth.udriveapi

import tma.udrive.io.auth.AuthApi
import tma.udrive.io.auth.udriveapi.requestsmscode.RequestSmsCodeFromUDriveApiBlockingJob
import tma.udrive.io.auth.udriveapi.submitregdata.SubmitRegistrationDataToUDriveApiBlockingJob
import tma.udrive.io.auth.udriveapi.submitsmscode.SubmitSmsCodeToUDriveApiBlockingJob

object UDriveBlockingAuthApi : AuthApi {

    override val requestSmsCodeJob get() = RequestSmsCodeFromUDriveApiBlockingJob

    override val submitSmsCodeJob get() = SubmitSmsCodeToUDriveApiBlockingJob

    override val submitRegistrationDataJob get() = SubmitRegistrationDataToUDriveApiBlockingJob
}
