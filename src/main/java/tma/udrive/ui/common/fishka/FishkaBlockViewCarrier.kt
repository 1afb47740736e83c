/*
 * Loads the user's card status whenever this block's state is updated and shows either the
 * not-active or the active card view inside the fishkaStateSwitchView container. Each update
 * cancels the previous request, closes the nested carrier and shows a progress overlay until the
 * job finishes. A missing token and a NotAuthorized failure both lead to goToAuthorization, and
 * other failures lead to a toast. The auth storage and API getters are shared with the nested
 * not-active carrier. A card activated there is switched straight to the active carrier without a
 * new status request.
 */
package tma.udrive.ui.common.fishka

import android.view.View
import android.widget.Toast

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable

import java.math.BigDecimal

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.fishka.android.AndroidFishkaApi
import tma.udrive.io.fishka.getstatus.GetFishkaStatusFailure
import tma.udrive.io.fishka.getstatus.GetFishkaStatusInput
import tma.udrive.io.fishka.getstatus.GetFishkaStatusOutput
import tma.udrive.io.fishka.udrive.UDriveAndroidFishkaApi

abstract class FishkaBlockViewCarrier(
	val serviceType: String,
): GenerativeViewCarrier.UnitState() {

	protected abstract fun goToAuthorization()

	private val authStorage: AuthStorage get() = AndroidAuthStorage
	private val fishkaApi: AndroidFishkaApi get() = UDriveAndroidFishkaApi

	val notActiveViewCarrier = object : NotActiveViewCarrier() {
		override fun onCardActivated(cardNumber: String) {
			// The active view gets zero amounts and an empty service type. Until the next status
			// load it shows a balance of 0₴, and its info popup falls back to the generic text.
			this@FishkaBlockViewCarrier.subject.findViewById<CarrierView>(R.id.fishkaStateSwitchView).setViewCarrier(
				activeViewCarrier,
				state = ActiveCardState(cardNumber, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, ""),
			)
		}

		override val authStorage get() = this@FishkaBlockViewCarrier.authStorage
		override fun goToAuthorization() {
			this@FishkaBlockViewCarrier.goToAuthorization()
		}
		override val fishkaApi get() = this@FishkaBlockViewCarrier.fishkaApi
	}

	val activeViewCarrier = ActiveViewCarrier()

	override fun initSubject(): View {
		return inflateView(R.layout.gas_station_fishka)
	}

	/**
	 * Holds the running status job; it is null while no request is in flight.
	 */
	var getFishkaStatusTask: Task? = null

	private var popupTask: Cancelable? = null

	private fun cancelAllTasks() {
		getFishkaStatusTask?.cancel()
		getFishkaStatusTask = null
		popupTask?.cancel()
		popupTask = null
	}

	override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
		// A request still running from an earlier update is cancelled before a new one starts, so
		// that only the latest request drives the container.
		cancelAllTasks()

		val carrierView = subject.findViewById<CarrierView>(R.id.fishkaStateSwitchView)

		// The container is emptied until the status arrives, so no card view from an earlier load
		// stays behind the progress overlay.
		carrierView.close()
		subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.VISIBLE

		getFishkaStatusTask = when {
			// Without an access token the status request is skipped and the user is sent to log in
			authStorage.accessToken == null -> {
				subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
				getFishkaStatusTask = null
				goToAuthorization()
				null
			}
			else -> fishkaApi.getStatusJob.start(
				GetFishkaStatusInput(authStorage),
				object : JobCallbackWithFailure<GetFishkaStatusOutput, GetFishkaStatusFailure>() {
					// The active state carries this block's serviceType, which the active
					// carrier's info popup uses to pick its text.
					override fun onSuccess(output: GetFishkaStatusOutput) {
						when (output) {
							is GetFishkaStatusOutput.NotActive -> carrierView.setViewCarrier(
								notActiveViewCarrier
							)
							is GetFishkaStatusOutput.Active -> carrierView.setViewCarrier(
								activeViewCarrier,
								ActiveCardState(output.cardNumber, output.balanceUah, output.limitRemainder, output.limit, serviceType),
							)
						}
					}

					// A connection failure shows a generic string resource, while a server error
					// shows the message that the failure carries.
					override fun onFailure(failure: GetFishkaStatusFailure) {
						when (failure) {
							is GetFishkaStatusFailure.NotAuthorized -> goToAuthorization()
							is GetFishkaStatusFailure.ConnectionFailure -> Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
							is GetFishkaStatusFailure.ServerError -> Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
						}
					}

					// Runs once the job ends, hiding the overlay and clearing the task reference.
					override fun onFinish() {
						subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
						getFishkaStatusTask = null
					}
				}
			)
		}
	}

	/**
	 * Besides cancelling requests, this closes whichever nested card view is currently shown.
	 */
	override fun onClose() {
		cancelAllTasks()
		subject.findViewById<CarrierView>(R.id.fishkaStateSwitchView).close()
	}

}
