/*
 * Supplies BlockingUDriveCitiesApi as the blocking API behind the Android cities API.
 */
package tma.udrive.io.cities.udriveapi

import tma.udrive.io.cities.android.AndroidCitiesApi

object AndroidUDriveCitiesApi : AndroidCitiesApi() {
    override val blockingCitiesApi get() = BlockingUDriveCitiesApi
}
