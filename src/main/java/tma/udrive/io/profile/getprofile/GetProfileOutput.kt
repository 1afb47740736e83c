/*
 * Profile data produced by the get-profile job and handed unchanged to getProfile's onSuccess. The
 * nullable fields lastDriverActivity, city, userService and promoCodeIssueLimits can be absent,
 * while the others are always set.
 */
package tma.udrive.io.profile.getprofile

import tma.udrive.model.City
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.services.UserService

class GetProfileOutput(
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String,
    val userRegistrationDate: String,
    val lastDriverActivity: String?,
    val phoneNumber: String,
    val email: String,
    val city: City?,
    val profileId: Long,
    val cardCategory: CardCategory,
    val userService: UserService?,
    val promoCodeIssueLimits: Map<String, Int>?
)
