/*
 * Drives the KLO promo-code block on the gas station screen. On open it fetches the user's issued
 * KLO codes, shows the newest usable one through the active child carrier (or the no-active one if
 * none is usable), and works out how many codes remain from the injected limit map. The request
 * button starts a new-code job; on success it swaps in the active view and lowers the shown count
 * by one. Both jobs are held in task fields that their onFinish callbacks clear and onClose
 * cancels. NotAuthorized failures call the subclass's goToAuthorization.
 */
package tma.udrive.ui.gasstation.klo

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.intent.goToAppsMarket
import ic.android.util.units.screenDensity
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.promocode.android.AndroidPromoCodeApi
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesFailure
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesInput
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesOutput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeFailure
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeInput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeOutput
import tma.udrive.model.partners.promocodes.PromoCodeState

/**
 * promoCodeIssueLimits maps a partner code to its total issue limit. Only the "KLO" entry is read,
 * and a missing entry counts as zero, which leaves no codes to request.
 */
abstract class KloBlockViewCarrier(private val promoCodeIssueLimits: Map<String, Int>) : GenerativeViewCarrier.UnitState() {

	protected abstract val authStorage: AuthStorage

	protected abstract val androidPromoCodeApi: AndroidPromoCodeApi

	protected abstract fun goToAuthorization()

	private val activeViewCarrier = ActiveViewCarrier()

	private val noActiveViewCarrier = NoActiveViewCarrier()

	override fun initSubject(): View =
		inflateView(R.layout.gas_station_klo)

	/**
	 * Each field holds a running job or null. The onFinish callbacks reset them to null, so that a
	 * later call can start a new job.
	 */
	private var getKloStatusTask: Task? = null
	private var requestPromoCodeTask: Task? = null

	override fun onOpen(subject: View) {
		subject.findViewById<TextView>(R.id.requestPromoCodeButton).setOnClickListener {
			requestPromoCode()
		}
		subject.findViewById<View>(R.id.googlePlayButton).setOnClickListener {
			activity.goToAppsMarket("ua.klo")
		}
		// The status request starts on every open without checking getKloStatusTask. The progress
		// frame is hidden only in onFinish.
		getKloStatusTask = androidPromoCodeApi.requestIssuedPromoCodesJob.start(
			RequestIssuedPromoCodesInput(
				authStorage = authStorage,
				partnerCode = "KLO"
			),
			object : JobCallbackWithFailure<RequestIssuedPromoCodesOutput, RequestIssuedPromoCodesFailure>() {
				override fun onSuccess(output: RequestIssuedPromoCodesOutput) {
					// Consumed codes and codes with a null or empty value are dropped. A null list
					// from the server leaves lastIssuedPromoCode null, so the no-active view is
					// shown.
					val issuedPromoCodes = output.promoCodes?.filter {
						it.state != PromoCodeState.Consumed && !it.value.isNullOrEmpty()
					}
					// Picks the newest code by issue date. compareValues orders null before any
					// value, so a dated code wins over an undated one.
					val lastIssuedPromoCode = issuedPromoCodes?.maxWithOrNull { o1, o2 -> compareValues(o1.issueDate?.epochMs, o2.issueDate?.epochMs) }
					// The count uses the unfiltered list, so consumed and empty codes still count.
					// For example, a limit of 3 with two codes returned, one of them consumed,
					// gives 1 left.
					val totalIssuedPromoCodesCount = output.promoCodes?.size ?: 0
					// Codes still available: the issuer's limit minus every code issued so far
					val newPromoCodesLeft = (promoCodeIssueLimits["KLO"] ?: 0) - totalIssuedPromoCodesCount

					val lastIssuedPromoCodeValue = lastIssuedPromoCode?.value
					if (lastIssuedPromoCodeValue == null) {
						subject.findViewById<CarrierView>(R.id.kloStateSwitchView).setViewCarrier(noActiveViewCarrier, NoActiveCardState())
					} else {
						subject.findViewById<CarrierView>(R.id.kloStateSwitchView).setViewCarrier(activeViewCarrier, ActiveCardState(promoCode = lastIssuedPromoCodeValue))
					}
					updateCouponsCount(newPromoCodesLeft)
				}

				// Connection and server errors only show a toast and leave the block's current
				// view unchanged.
				override fun onFailure(failure: RequestIssuedPromoCodesFailure) {
					when (failure) {
						is RequestIssuedPromoCodesFailure.ConnectionFailure -> Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
						is RequestIssuedPromoCodesFailure.NotAuthorized -> goToAuthorization()
						is RequestIssuedPromoCodesFailure.ServerError -> Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
					}
				}

				override fun onFinish() {
					subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
					getKloStatusTask = null
				}
			}
		)
	}

	private fun requestPromoCode() {
		// The button is hidden before the duplicate check. A tap while a request is already
		// running only hides it again, and the running job's onFinish brings it back.
		subject.findViewById<TextView>(R.id.requestPromoCodeButton).visibility = View.GONE
		subject.findViewById<View>(R.id.loader).visibility = View.VISIBLE

		if (requestPromoCodeTask == null) {
			requestPromoCodeTask = androidPromoCodeApi.requestNewPromoCodeJob.start(
				RequestNewPromoCodeInput(
					authStorage = authStorage,
					partnerCode = "KLO"
				),
				object : JobCallbackWithFailure<RequestNewPromoCodeOutput, RequestNewPromoCodeFailure>() {

					override fun onSuccess(output: RequestNewPromoCodeOutput) {
						val promoCode = output.promoCode
						// A success with no promo code, or with an empty value, leaves the view
						// and the count unchanged.
						if (promoCode != null) {
							val promoCodeValue = promoCode.value
							if (!promoCodeValue.isNullOrEmpty()) {
								subject.findViewById<CarrierView>(R.id.kloStateSwitchView).setViewCarrier(activeViewCarrier, ActiveCardState(promoCode = promoCodeValue))

								// The remaining count is read back from the displayed text rather
								// than recomputed. Text that does not parse counts as 0, so the
								// result is 0 - 1 = -1, which updateCouponsCount shows as "0".
								val currentCouponsCount = subject.findViewById<TextView>(R.id.availableCouponsCountTextView).text.toString().toIntOrNull() ?: 0
								val numberOfNewPromoCodesLeft = currentCouponsCount - 1
								updateCouponsCount(numberOfNewPromoCodesLeft)
							}
						}
					}

					override fun onFailure(failure: RequestNewPromoCodeFailure) {
						when (failure) {
							is RequestNewPromoCodeFailure.ConnectionFailure -> Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
							is RequestNewPromoCodeFailure.NotAuthorized -> goToAuthorization()
							is RequestNewPromoCodeFailure.ServerError -> Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
						}
					}

					override fun onFinish() {
						subject.findViewById<TextView>(R.id.requestPromoCodeButton).visibility = View.VISIBLE
						subject.findViewById<View>(R.id.loader).visibility = View.GONE
						requestPromoCodeTask = null
					}
				}
			)
		}
	}

	/**
	 * Negative values are shown as "0". For example, -1 shows "0" and disables the button, which
	 * stays enabled only while at least one code is left.
	 */
	internal fun updateCouponsCount(numberOfNewPromoCodesLeft: Int) {
		subject.findViewById<TextView>(R.id.availableCouponsCountTextView).text = if (numberOfNewPromoCodesLeft > 0) numberOfNewPromoCodesLeft.toString() else "0"
		val enabled = numberOfNewPromoCodesLeft > 0
		// A new drawable is built on every call. Its 12 dp corner radius is converted to pixels
		// with screenDensity.
		subject.findViewById<View>(R.id.requestPromoCodeButton).background = GradientDrawable().apply {
			shape = GradientDrawable.RECTANGLE
			cornerRadius = 12 * screenDensity
			// Grey background when no more codes can be requested
			setColor(if (enabled) BaseApplication.instance.resources.getColor(R.color.uDriveYellow) else 0xFFE0E0E0.toInt())
			setStroke(0, 0)
		}
		// Setting isClickable to false stops the listener set in onOpen from firing, so no request
		// can start while the count is 0.
		subject.findViewById<TextView>(R.id.requestPromoCodeButton).isClickable = enabled
	}

	/**
	 * Both tasks are cancelled and set to null, so a later open starts fresh jobs.
	 */
	private fun cancelAllTasks() {
		getKloStatusTask?.cancel()
		getKloStatusTask = null

		requestPromoCodeTask?.cancel()
		requestPromoCodeTask = null
	}

	override fun onClose() {
		cancelAllTasks()
		// The nullable lookup with a safe call skips closing when the switch view is absent.
		subject.findViewById<CarrierView?>(R.id.kloStateSwitchView)?.close()
	}
}
