/*
 * Immutable profile snapshot that the edit carrier writes into its inputs and rebuilds from them;
 * date of birth, last driver activity, city and selected service may be null.
 */
package tma.udrive.ui.profile.loaded

import tma.udrive.model.City
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.services.UserService

data class LoadedProfileState(
    val isEditable: Boolean,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String?,
    val lastDriverActivity: String?,
    val userRegistrationDate: String,
    val phoneNumber: String,
    val email: String,
    val city: City?,
    val profileId: Long,
    val cardCategory: CardCategory,
    val selectedService: UserService?,
)
