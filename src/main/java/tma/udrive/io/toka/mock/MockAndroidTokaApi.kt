/*
 * An Android Toka API whose blocking API is the mock singleton.
 */
package tma.udrive.io.toka.mock

import tma.udrive.io.toka.android.AndroidTokaApi

object MockAndroidTokaApi: AndroidTokaApi() {
    override val blockingApi get() = MockBlockingTokaApi
}
