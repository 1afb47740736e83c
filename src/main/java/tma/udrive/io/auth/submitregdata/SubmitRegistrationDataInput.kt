/*
 * Bundles everything a registration submission sends; userService is optional and may be null.
 */
package tma.udrive.io.auth.submitregdata

import tma.udrive.model.City
import tma.udrive.model.services.UserService

class SubmitRegistrationDataInput(
    val accessToken: String,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val city: City,
    val userService: UserService?,
)
