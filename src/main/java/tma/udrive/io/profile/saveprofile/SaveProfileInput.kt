/*
 * Carries the auth storage plus every editable profile field. Unlike GetProfileInput, it keeps
 * default reference equality, so two separate instances never compare equal.
 */
package tma.udrive.io.profile.saveprofile

import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.model.services.UserService

class SaveProfileInput(
    val authStorage: AuthStorage,
        val firstName: String,
    val lastName: String,
    val phone: String,
    val email: String,
    val profileId: Long,
    val cityId: Int?,
    val selectedService: UserService?,
    val birthday: String?,
    val lastDriverActivity: String?,
)
