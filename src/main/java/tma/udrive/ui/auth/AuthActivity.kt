/*
 * Hosts the authentication screen. It starts in the phone-number entry state and hands rendering,
 * back presses and keyboard events to an AuthViewCarrier built from its own callbacks. The carrier
 * asks the activity to open the city selector, and the chosen city id comes back through
 * onActivityResult. On success the activity clears its task and routes by stored auth flags.
 */
package tma.udrive.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ic.android.BaseApplication
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.viewcarrier.CarrierActivity
import tma.udrive.R
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.cities.CitiesApi
import tma.udrive.io.cities.udriveapi.AndroidUDriveCitiesApi
import tma.udrive.model.City
import tma.udrive.ui.auth.presentation.AuthPresentationState
import tma.udrive.ui.common.cityselector.CitySelectorActivity
import tma.udrive.ui.main.MainActivity
import tma.udrive.util.openAdditionalAuthActivity

class AuthActivity : CarrierActivity<AuthPresentationState>() {
	
	companion object {
		
		fun start(context: Context) {
			val intent = Intent(context, AuthActivity::class.java)
			// An empty extras bundle is attached so the intent always carries a Bundle.
			intent.putExtras(Bundle())
			context.startActivity(intent)
		}
		
	}

	/**
	 * Built in a field initializer so the lambdas capture this activity. initViewCarrier returns
	 * this same instance, so results and keyboard events reach the carrier that owns the screen.
	 */
	private val authViewCarrier = AuthViewCarrier(
		citiesApi = getCitiesApi(),
		openCitySelector = { openCitySelector(selectedCity = it) },
		onAuthSuccess = { onAuthSuccess() },
		goBack = { goBack() },
	)

	override fun initStatusBarDecorMode(): ActivityDecorMode =
		ActivityDecorMode.Solid(colorArgb = BaseApplication.instance.resources.getColor(R.color.black))

	override fun initNavigationBarDecorMode(): ActivityDecorMode =
		ActivityDecorMode.Solid(colorArgb = BaseApplication.instance.resources.getColor(R.color.white))

	override fun initViewCarrier(): AuthViewCarrier = authViewCarrier
	
	/**
	 * The phone field starts prefilled with "+380".
	 */
	override fun initState(): AuthPresentationState = AuthPresentationState.EnterPhoneNumber(
		phoneNumberValue = "+380",
	)
	
	private fun getCitiesApi(): CitiesApi = AndroidUDriveCitiesApi
	
	private fun openCitySelector(selectedCity: City?) {
		CitySelectorActivity.startForResult(
			context = this,
			selectedCityId = selectedCity?.id,
		)
	}
	
	private fun onAuthSuccess() {
		// Bold service users who haven't gone through additional auth yet are sent there first
		if (
			!AndroidAuthStorage.isAdditionalAuthComplete &&
			AndroidAuthStorage.isBoltUserService &&
			!AndroidAuthStorage.isVisitedAdditionalAuth
		) {
			// finishAffinity runs before the next screen starts, so back from that screen cannot
			// return to the auth flow.
			finishAffinity()
			openAdditionalAuthActivity()
		} else {
			finishAffinity()
			MainActivity.start(this)
		}
	}

	override fun onActivityResult(
		activityClass: Class<out Activity>,
		resultCode: Int,
		resultBundle: Bundle,
		isOriginalActivity: Boolean,
	) = when (activityClass) {
		CitySelectorActivity::class.java -> {
			// Only city selector results are handled, and the id is forwarded unchanged. Results
			// from any other activity class are ignored.
			CitySelectorActivity.handleResult(resultBundle) { cityId -> authViewCarrier.notifyCitySelected(cityId = cityId) }
		}
		else -> {
			// do nothing
		}
	}

	override fun onBackButton() {
		// Back presses go to the flow controller first. The default activity back only runs if the
		// flow calls goBack.
		authViewCarrier.onBackButton()
	}

	private fun goBack() {
		// Calls super on purpose. Calling the overridden onBackButton here would loop back into
		// the carrier.
		super.onBackButton()
	}

	override fun onKeyboardShown() {
		authViewCarrier.onKeyboardShown()
	}

	override fun onKeyboardHidden() {
		authViewCarrier.onKeyboardHidden()
	}
	
}
