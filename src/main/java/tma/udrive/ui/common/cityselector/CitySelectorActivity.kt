/*
 * Screen for picking a city and returning the choice. startForResult puts the current city id in
 * the extras, and initState reads it into CitySelectorState. When a row is tapped, the view
 * carrier's callback finishes the activity with that city's id. The result uses the same
 * "selectedCityId" key that handleResult reads.
 */
package tma.udrive.ui.common.cityselector

import android.app.Activity
import android.os.Bundle
import ic.android.BaseApplication
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.navigation.finishWithResult
import ic.android.ui.activity.navigation.startActivityForResult
import ic.android.ui.viewcarrier.CarrierActivity
import ic.android.util.bundle.Bundle
import tma.udrive.R
import tma.udrive.io.cities.udriveapi.AndroidUDriveCitiesApi

class CitySelectorActivity : CarrierActivity<CitySelectorState>() {
	
	companion object {
		
		fun startForResult(
			context: Activity,
			selectedCityId: Int?
		) {
			context.startActivityForResult(
				activityClass = CitySelectorActivity::class.java,
				requestCode = 0,
				extras = Bundle(
					"selectedCityId" to selectedCityId
				)
			)
		}
		
		fun handleResult(resultBundle: Bundle, onCitySelected: (Int?) -> Unit) {
			onCitySelected(
				if (resultBundle.containsKey("selectedCityId")) resultBundle.getInt("selectedCityId") else null
			)
		}
		
	}
	
	
	override fun initStatusBarDecorMode() = ActivityDecorMode.Solid(
		colorArgb = BaseApplication.instance.resources.getColor(R.color.white)
	)
	
	override fun initNavigationBarDecorMode() = ActivityDecorMode.Solid(
		colorArgb = BaseApplication.instance.resources.getColor(R.color.white)
	)
	
	override fun initState() = (
		intent.extras ?: Bundle()
	).let { extras ->
		CitySelectorState(
			selectedCityId = if (extras.containsKey("selectedCityId")) extras.getInt("selectedCityId") else null
		)
	}
	
	override fun initViewCarrier() = CitySelectorViewCarrier(
		citiesApi = AndroidUDriveCitiesApi,
		onCitySelected = { city ->
			finishWithResult(
				resultCode = Activity.RESULT_OK,
				result = Bundle(
					"selectedCityId" to city.id
				)
			)
		}
	)
	
}
