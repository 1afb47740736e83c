package tma.udrive.ui.gasstation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.viewcarrier.CarrierActivity
import ic.throwables.InvalidState

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.udriveapi.android.UDriveAndroidImageApi
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.io.promocode.android.AndroidPromoCodeApi
import tma.udrive.io.promocode.udriveapi.android.UDriveAndroidPromoCodeApi
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.ui.auth.AuthActivity

class GasStationActivity : CarrierActivity.UnitState() {

	override fun initStatusBarDecorMode() = ActivityDecorMode.Solid(0xFF1A1A1A.toInt())
	override fun initNavigationBarDecorMode() = ActivityDecorMode.Solid(0xFF1A1A1A.toInt())

	private val authStorage: AuthStorage = AndroidAuthStorage
	private val androidProfileApi: AndroidProfileApi = UDriveAndroidProfileApi
	private val androidPromoCodeApi: AndroidPromoCodeApi = UDriveAndroidPromoCodeApi
	private val androidImageApi: AndroidImageApi = UDriveAndroidImageApi

	override fun initViewCarrier(): GasStationViewCarrier {
		// The partner exists only when start() set it; launching any other way, or after finishing
		// cleared it, fails with a restart message.
		val gasStation = GAS_STATION_PARTNER ?: throw InvalidState(getResString(R.string.error_activity_start_failed_please_restart_the_app))
		val authStorage = authStorage
		val androidProfileApi = androidProfileApi
		val androidPromoCodeApi = androidPromoCodeApi
		val androidImageApi = androidImageApi
		return GasStationViewCarrier(
			gasStation = gasStation,
			authStorage = authStorage,
			androidProfileApi = androidProfileApi,
			androidPromoCodeApi = androidPromoCodeApi,
			androidImageApi = androidImageApi,
			goToAuthorization = ::goToAuthorization,
		)
	}

	override fun onCreate(stateBundle: Bundle?) {
		super.onCreate(stateBundle)
		findViewById<ImageView?>(R.id.backButton)?.setOnClickListener { onBackPressed() }
	}

	fun goToAuthorization() {
		// Skips a second call while already finishing, so the auth screen is not started twice.
		if (isFinishing) return
		// Clears the whole task so back from authorization cannot return to this screen.
		finishAffinity()
		AuthActivity.start(this@GasStationActivity)
	}

	/**
	 * Cleared on stop as well as destroy once the activity is finishing, so a stale partner never
	 * reaches a later launch while recreation keeps it.
	 */
	override fun onStop() {
		if (isFinishing) GAS_STATION_PARTNER = null
		super.onStop()
	}

	override fun onDestroy() {
		if (isFinishing) GAS_STATION_PARTNER = null
		super.onDestroy()
	}

	companion object {

		// Handed over from start() to the created activity, cleared once it finishes
		private var GAS_STATION_PARTNER: GasStationPartner? = null

		fun start(context: Context, gasStation: GasStationPartner) {
			// Passed through a static field, not the intent, and must be set before startActivity.
			GAS_STATION_PARTNER = gasStation
			val intent = Intent(context, GasStationActivity::class.java)
			intent.putExtras(Bundle())
			context.startActivity(intent)
		}

	}

}
