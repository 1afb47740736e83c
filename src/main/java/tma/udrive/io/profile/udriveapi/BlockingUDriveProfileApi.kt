/*
 * Connects the profile API to the backend: profile reads go through the shared cached get-profile
 * job, and saves go to the blocking save job.
 */
package tma.udrive.io.profile.udriveapi

import ic.design.task.JobWithFailure

import tma.udrive.io.profile.ProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.profile.udriveapi.getprofile.getGetProfileCachedJob
import tma.udrive.io.profile.udriveapi.saveprofile.BlockingSaveProfileJob

object BlockingUDriveProfileApi: ProfileApi {

	/**
	 * Although this is a getter, it returns the same cached job object on every access.
	 */
	override val getProfileJob: JobWithFailure<GetProfileInput, GetProfileOutput, GetProfileFailure> get() = getGetProfileCachedJob()

	override val saveProfileJob: BlockingSaveProfileJob get() = BlockingSaveProfileJob

}
