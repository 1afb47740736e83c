/*
 * Shows the city step of auth. It inflates a layout whose single selector text reflects
 * AuthViewState.EnterCity. A tap on that selector hands the current selection to openCitySelector,
 * which a subclass or the EnterCityLayout factory supplies.
 */
package tma.udrive.ui.auth.view.android.entercity

import android.view.View
import android.widget.TextView

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R
import tma.udrive.model.City
import tma.udrive.model.orNotAvailable
import tma.udrive.ui.auth.view.AuthViewState

internal abstract class EnterCityLayout : GenerativeViewCarrier.UnitTransition<AuthViewState.EnterCity>() {

	override fun initSubject() = inflateView(R.layout.auth_enter_city).apply {
		findViewById<TextView>(R.id.citySelectorView).setOnClickListener {
			// Reads state at tap time, so the selector opens with the latest selection rather than
			// whatever was set when the view was inflated.
			openCitySelector(state.selectedCity)
		}
	}

	override fun onUpdateState(subject: View, state: AuthViewState.EnterCity, transition: Unit?) {
		if (state.selectedCity == null) {
			subject.findViewById<TextView>(R.id.citySelectorView).text =
				getResString(R.string.selectCity)
			subject.findViewById<TextView>(R.id.citySelectorView).setTextColor(0xFF464646.toInt())
		} else {
			subject.findViewById<TextView>(R.id.citySelectorView).text =
				state.selectedCity.name.orNotAvailable()
			subject.findViewById<TextView>(R.id.citySelectorView).setTextColor(
				BaseApplication.instance.resources.getColor(R.color.black)
			)
		}
	}

	protected abstract fun openCitySelector (selectedCity: City?)

}
