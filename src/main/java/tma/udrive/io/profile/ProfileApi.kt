package tma.udrive.io.profile

import ic.design.task.JobWithFailure
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.profile.saveprofile.SaveProfileFailure
import tma.udrive.io.profile.saveprofile.SaveProfileInput

/**
 * Main interface for profiles.
 */
interface ProfileApi {

    /**
     * The job loads the profile
     */
    val getProfileJob: JobWithFailure<GetProfileInput, GetProfileOutput, GetProfileFailure>

    /**
     * The job saves the profile
     */
    val saveProfileJob: JobWithFailure<SaveProfileInput, Unit, SaveProfileFailure>

}
