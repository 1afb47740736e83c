/*
 * Supplies UDriveBlockingGluscoApi as the blocking implementation behind the Android Glusco API.
 */
package tma.udrive.io.glusco.udrive

import tma.udrive.io.glusco.android.AndroidGluscoApi

object UDriveAndroidGluscoApi : AndroidGluscoApi() {

    override val blockingApi get() = UDriveBlockingGluscoApi

}
