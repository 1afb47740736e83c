/*
 * Gives the Android profile API the blocking backend implementation.
 */
package tma.udrive.io.profile.udriveapi

import tma.udrive.io.profile.android.AndroidProfileApi

object UDriveAndroidProfileApi : AndroidProfileApi() {

	override
	val blockingProfileApi: BlockingUDriveProfileApi get() = BlockingUDriveProfileApi

}
