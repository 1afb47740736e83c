/*
 * Plugs the mock blocking API into the Android API base class.
 */
package tma.udrive.io.glusco.mock

import tma.udrive.io.glusco.android.AndroidGluscoApi

object MockAndroidGluscoApi : AndroidGluscoApi() {
    override val blockingApi get() = MockBlockingGluscoApi
}
