/*
 * Gives the Android API base the mock blocking API as its backend.
 */
package tma.udrive.io.fishka.mock

import tma.udrive.io.fishka.android.AndroidFishkaApi

object MockAndroidFishkaApi : AndroidFishkaApi() {
    override val blockingApi get() = MockBlockingFishkaApi
}
