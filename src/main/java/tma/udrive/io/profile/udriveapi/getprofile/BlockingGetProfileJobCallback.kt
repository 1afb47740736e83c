/*
 * Turns the HTTP outcome of the get-profile request into a profile result for the caller's
 * callback. Connection failures and HTTP status codes map to profile failures. A successful body
 * is parsed as JSON and copied field by field into a profile output. Any exception while building
 * that output ends as a server-error failure.
 */
package tma.udrive.io.profile.udriveapi.getprofile

import ic.android.storage.res.strings.getResString
import ic.design.task.JobCallbackWithFailure
import ic.interfaces.iterable.untyped.UntypedIterable
import ic.interfaces.iterable.untyped.ext.forEach
import ic.interfaces.iterable.ext.findOrNull
import ic.network.http.job.HttpRequestFailure
import ic.network.http.response.HttpResponse
import ic.util.json.JsonObject

import tma.udrive.R
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.model.City
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.services.CourierService
import tma.udrive.model.services.DriverService
import tma.udrive.model.services.UserService

internal class BlockingGetProfileJobCallback(
	private val callback: JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>
): JobCallbackWithFailure<HttpResponse, HttpRequestFailure>() {

	override fun onFailure(failure: HttpRequestFailure) {

		if (failure is HttpRequestFailure.ConnectionFailure) {
			callback.notifyFailure(GetProfileFailure.ConnectionFailure)
		} else if (failure is HttpRequestFailure.HttpError) {

			// A 404 maps to registration needed and a 401 to not authorized. Any other code, for
			// example 500, becomes a server error carrying the localized message.
			when (failure.response.statusCode) {
				404 -> callback.notifyFailure(GetProfileFailure.RegistrationNeeded)
				401 -> callback.notifyFailure(GetProfileFailure.NotAuthorized)
				else -> callback.notifyFailure(
					GetProfileFailure.ServerError(getResString(R.string.serverError))
				)
			}

		}

	}

	override fun onSuccess(output: HttpResponse) {

		// Parse errors, a missing or non-object "userDto", or a missing "id" are reported as a
		// server error.
		val profileOutput = try {
			val profileJson = JsonObject.parseOrThrowUnableToParse(output.bodyAsString)

			val userDto = profileJson.get<Any>("userDto") as JsonObject

			// Ids that match neither list are added as null. The set drops duplicates and keeps
			// insertion order, so its first entry decides the user service below.
			val services = buildSet<UserService?> {

				// Each service id is looked up among driver services first, then among courier services
				(userDto.getAsJsonArray("userServices") as UntypedIterable)
					.forEach { nameId: String ->
						add(
							DriverService.all.findOrNull { it.nameId == nameId }
								?: CourierService.all.findOrNull { it.nameId == nameId }
						)
					}

			}

			val city =
				City(
					id = userDto.getAsInt32OrNull("regionId"),
					name = userDto.getAsStringOrNull("regionName")
				)

			val birthday = userDto.getAsStringOrEmptyString("birthday")

			val promoCodeIssueLimits =
				profileJson.getAsJsonObjectOrNull("promoCodeIssueLimits")

			// Keys are upper-cased and null values become 0, so {"brandA": 3} yields {"BRANDA":
			// 3}. If two keys differ only in case, the later one wins. Without the object, the map
			// is null.
			val promoCodePoints =
				promoCodeIssueLimits?.keys?.asJavaCollection?.let { keys ->
					buildMap<String, Int> {
						keys.forEach { brandNameId ->
							this[brandNameId.uppercase()] =
								promoCodeIssueLimits.getAsInt32OrNull(brandNameId)
								?: 0
						}
					}
				}

			val firstName = userDto.getAsStringOrEmptyString("firstName")

			val lastName = userDto.getAsStringOrEmptyString("lastName")

			val phone = userDto.getAsStringOrEmptyString("phone")

			val email = userDto.getAsStringOrEmptyString("email")

			val cardCategory =
				CardCategory.parse(userDto.getAsStringOrNull("cardCategory"))

			GetProfileOutput(
				firstName = firstName,
				lastName = lastName,
				dateOfBirth = birthday,
				userRegistrationDate = userDto.getAsStringOrEmptyString("createdOn"),
				lastDriverActivity = userDto.getAsStringOrEmptyString("lastDriverActivity"),
				phoneNumber = phone,
				email = email,
				city = city,
				profileId = userDto.getAsInt64OrNull("id")!!,
				cardCategory = cardCategory,
				userService = services.firstOrNull() ?: DriverService.OTHER_TAXI,
				promoCodeIssueLimits = promoCodePoints
			)
		} catch (e: Exception) {
			callback.notifyFailure(
				GetProfileFailure.ServerError(getResString(R.string.serverError))
			)
			return
		}
		// This call sits outside the try, so an exception thrown by the caller's success handler
		// is not caught and turned into a failure result.
		callback.notifySuccess(profileOutput)
	}

	override fun onFinish() {

	}

}
