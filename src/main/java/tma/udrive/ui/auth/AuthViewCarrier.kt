/*
 * Assembles the auth screen from a view, a presenter and a flow controller, each opened with the
 * one before it. Subclasses supply the cities API and the navigation callbacks. Incoming state
 * goes to the presenter, back presses go to the flow controller, and close tears the parts down in
 * reverse order of opening.
 */
package tma.udrive.ui.auth

import android.view.View
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.auth.udriveapi.UDriveAndroidAuthApi
import tma.udrive.io.cities.CitiesApi
import tma.udrive.model.City
import tma.udrive.ui.auth.flow.AuthFlowController
import tma.udrive.ui.auth.flow.AuthFlowEnvironment
import tma.udrive.ui.auth.presentation.AuthPresentationEnvironment
import tma.udrive.ui.auth.presentation.AuthPresentationState
import tma.udrive.ui.auth.presentation.AuthPresenter
import tma.udrive.ui.auth.view.AuthViewEnvironment
import tma.udrive.ui.auth.view.android.AndroidAuthView
import tma.udrive.ui.auth.view.android.AndroidAuthViewEnvironment

abstract class AuthViewCarrier : GenerativeViewCarrier.UnitTransition<AuthPresentationState>() {

	private val view = AndroidAuthView()
	private val flowController = AuthFlowController()
	private val presenter = AuthPresenter()
	
	protected abstract fun getCitiesApi(): CitiesApi
	
	protected abstract fun openCitySelector(selectedCity: City?)
	
	protected abstract fun onAuthSuccess()
	
	protected abstract fun goBack()
	
	/**
	 * Opening order matters. The presenter is opened with the already-open view, and the flow
	 * controller with the presenter.
	 */
	override fun initSubject(): View {
		val subject = view.open(
			AndroidAuthViewEnvironment(
				activity,
				AuthViewEnvironment(
					presenter = presenter,
					openCitySelector = ::openCitySelector,
				),
			)
		)
		presenter.open(
			view,
			AuthPresentationEnvironment(
				flowController = flowController,
				citiesApi = getCitiesApi(),
			)
		)
		flowController.open(
			presenter,
			object : AuthFlowEnvironment {
				// These getters return the shared singletons on every access rather than holding
				// copies.
				override val authApi: UDriveAndroidAuthApi get() = UDriveAndroidAuthApi
				override val authStorage: AndroidAuthStorage get() = AndroidAuthStorage
				override fun onAuthSuccess() {
					this@AuthViewCarrier.onAuthSuccess()
				}
				override fun goBack() {
					this@AuthViewCarrier.goBack()
				}
			}
		)
		return subject
	}

	/**
	 * Each new state replaces the presenter's state. The transition is Unit and is not used.
	 */
	override fun onUpdateState(subject: View, state: AuthPresentationState, transition: Unit?) {
		presenter.setState(state)
	}
	
	fun notifyCitySelected(cityId: Int?) {
		// A null city id is passed to the presenter as is.
		presenter.notifyCityChanged(cityId = cityId)
	}

	fun onBackButton() {
		flowController.goBack()
	}

	override fun onClose() {
		// Closes in reverse order of opening, so the flow controller stops before the presenter
		// and view it drives.
		flowController.close()
		presenter.close()
		view.close()
	}

	fun onKeyboardShown() {
		view.onKeyboardShown()
	}

	fun onKeyboardHidden() {
		view.onKeyboardHidden()
	}

}
