/*
 * Describes the two states the profile screen can be in. The activity starts in NotEditable.
 * Edited carries a full set of user fields, and selectedService may be null.
 */
package tma.udrive.ui.profile

import tma.udrive.model.City
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.services.UserService

sealed class ProfileState {

    object NotEditable : ProfileState()

    class Edited(
        val firstName: String,
        val lastName: String,
        val dateOfBirth: String,
        val phoneNumber: String,
        val email: String,
        val city: City,
        val profileId: Long,
        val cardCategory: CardCategory,
        val selectedService: UserService?,
    ) : ProfileState()

}
