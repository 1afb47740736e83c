/*
 * Supplies UDriveBlockingSportBankApi as the blocking API behind AndroidSportBankApi.
 */
package tma.udrive.io.sportbank.udriveapi

import tma.udrive.io.sportbank.android.AndroidSportBankApi

object UDriveAndroidSportBankApi : AndroidSportBankApi() {

    override val blockingSportBankApi get() = UDriveBlockingSportBankApi

}
