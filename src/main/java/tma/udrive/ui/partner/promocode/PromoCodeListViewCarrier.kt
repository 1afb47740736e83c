/*
 * Shows a partner's promo codes and lets the user request more. On open it starts the list view
 * and fetches the issued codes, and the request button hides the content, shows progress and
 * fetches one new code. Both requests share one task slot, updatePromoCodesStateTask, which pause
 * and close cancel and each request's onFinish clears. Both requests feed the local
 * partnerPromoCodes list, which updatePromoCodesView redraws. Auth storage, the API and the route
 * to sign-in come from a subclass.
 */
package tma.udrive.ui.partner.promocode

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.struct.list.BaseList
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.promocode.android.AndroidPromoCodeApi
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesFailure
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesInput
import tma.udrive.io.promocode.issued.RequestIssuedPromoCodesOutput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeFailure
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeInput
import tma.udrive.io.promocode.requestnew.RequestNewPromoCodeOutput
import tma.udrive.model.partners.promocodes.PromoCode

internal abstract class PromoCodeListViewCarrier(
	private val partnerCode: String,
	private val promoCodeIssueLimits: Map<String, Int>
) : GenerativeViewCarrier.UnitState() {

	/**
	 * Holds the request in flight, if any. Null means none, which lets requestIssuedPromoCodesTask
	 * start a new one.
	 */
	private var updatePromoCodesStateTask: Task? = null

	/**
	 * Local copy of the codes shown: the issued request replaces it and the new-code request
	 * appends to it.
	 */
	private val partnerPromoCodes = mutableListOf<PromoCode>()

	override fun initSubject() = inflateView(R.layout.partner_promo_code_view)

	override fun onOpen(subject: View) {
		subject.findViewById<PromoCodesListView>(R.id.promo_code_list_view)?.also {
			it.open()
		}

		subject.findViewById<TextView>(R.id.requestPromoCodeButton).setOnClickListener {
			subject.findViewById<LinearLayout>(R.id.contentPromoCode).visibility = View.GONE
			subject.findViewById<View>(R.id.progressPromoCodeUpdate).visibility = View.VISIBLE
			updatePromoCodesStateTask =
				requestNewPromoCodeTask(subject)
		}

		// If a task is still stored, it is reused instead of starting a second issued request.
		updatePromoCodesStateTask = requestIssuedPromoCodesTask(subject)
	}

	/**
	 * Called from both onPause and onClose, so a pending request is cancelled whenever the carrier
	 * pauses or closes.
	 */
	private fun cancelAllTasks() {
		updatePromoCodesStateTask?.cancel()
		updatePromoCodesStateTask = null
	}

	override fun onPause() {
		cancelAllTasks()
		super.onPause()
	}

	override fun onClose() {
		cancelAllTasks()
		subject.findViewById<PromoCodesListView>(R.id.promo_code_list_view)?.also {
			it.close()
		}
		super.onClose()
	}

	/**
	 * Returns the stored task if one exists. The issued-codes job is started only when the slot is
	 * empty.
	 */
	private fun requestIssuedPromoCodesTask(subject: View) = updatePromoCodesStateTask
		?: androidPromoCodeApi.requestIssuedPromoCodesJob.start(
			RequestIssuedPromoCodesInput(authStorage, partnerCode),
			object : JobCallbackWithFailure<Any, Any>() {

				override fun onFailure(failure: Any) {
					// A failure value that matches none of the three branches shows nothing.
					when(failure) {
						is RequestIssuedPromoCodesFailure.NotAuthorized -> {
							goToAuthorization()
						}
						is RequestIssuedPromoCodesFailure.ConnectionFailure -> {
							Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
						}
						is RequestIssuedPromoCodesFailure.ServerError -> {
							Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
						}
					}
				}

				override fun onSuccess(output: Any) {
					// A null list leaves the current codes and view untouched, and onFinish still
					// restores the content.
					if ((output as RequestIssuedPromoCodesOutput).promoCodes != null) {
						partnerPromoCodes.clear()
						partnerPromoCodes.addAll(output.promoCodes)
						updatePromoCodesView(subject)
					}
				}

				// Clears the slot and shows the content again, whether the request succeeded or
				// failed.
				override fun onFinish() {
					updatePromoCodesStateTask = null
					subject.findViewById<LinearLayout>(R.id.contentPromoCode).visibility = View.VISIBLE
					subject.findViewById<View>(R.id.progressPromoCodeUpdate).visibility = View.GONE
				}

			}
	)

	internal fun requestNewPromoCodeTask(subject: View): Task? {
		// Cancels any pending request first. The caller then stores the returned task in the slot.
		updatePromoCodesStateTask?.cancel()
		return androidPromoCodeApi.requestNewPromoCodeJob.start(
			RequestNewPromoCodeInput(authStorage, partnerCode),
			object : JobCallbackWithFailure<Any, Any>() {

				override fun onFailure(failure: Any) {
					when(failure) {
						is RequestNewPromoCodeFailure.NotAuthorized -> {
							goToAuthorization()
						}
						is RequestNewPromoCodeFailure.ConnectionFailure -> {
							Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
						}
						is RequestNewPromoCodeFailure.ServerError -> {
							Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
						}
					}
				}

				override fun onSuccess(output: Any) {
					if ((output as RequestNewPromoCodeOutput).promoCode != null){
						// Appends without reloading, so the count used against the issue limit
						// grows by one.
						partnerPromoCodes.add(output.promoCode!!)
						updatePromoCodesView(subject)
					}
				}

				override fun onFinish() {
					updatePromoCodesStateTask = null
					subject.findViewById<LinearLayout>(R.id.contentPromoCode).visibility = View.VISIBLE
					subject.findViewById<View>(R.id.progressPromoCodeUpdate).visibility = View.GONE
				}

			}
		)
	}

	private fun updatePromoCodesView(subject: View) {
		subject.findViewById<View>(R.id.progressPromoCodeUpdate).visibility = View.GONE
		subject.findViewById<LinearLayout>(R.id.contentPromoCode).visibility = View.VISIBLE
		if (partnerPromoCodes.isNotEmpty()) {
			// The codes are copied into a new array, so later changes to partnerPromoCodes do not
			// alter the list handed to the view.
			subject.findViewById<PromoCodesListView>(R.id.promo_code_list_view)?.setItems(
				partnerPromoCodes.toTypedArray().let { promoCodesArray ->
					// Array-backed snapshot of the current promo codes
					object : BaseList<PromoCode>() {
						override val length: Int get() = promoCodesArray.size
						override fun implementGet(index: Int): PromoCode = promoCodesArray[index]
						@Suppress("UNCHECKED_CAST")
						override fun toUntypedArray(): Array<Any?> = promoCodesArray as Array<Any?>
					}
				}
			)
			subject.findViewById<LinearLayout>(R.id.promoCodeListContainer).visibility = View.VISIBLE
		} else {
			subject.findViewById<LinearLayout>(R.id.promoCodeListContainer).visibility = View.GONE
		}
		val uppercasePartnerCode = partnerCode.uppercase()
		// Remaining issues are the limit for the uppercased partner code, or 0 if absent, minus
		// the codes held. For example, limit 3 with 1 code gives 2 and shows the button, limit 3
		// with 3 codes gives 0 and hides it, and a missing key always hides it.
		val allowIssueCount = (promoCodeIssueLimits[uppercasePartnerCode] ?: 0) - partnerPromoCodes.size
		subject.findViewById<TextView>(R.id.requestPromoCodeButton).visibility = if(allowIssueCount > 0) View.VISIBLE else View.GONE
	}

	protected abstract val authStorage: AuthStorage
	protected abstract val androidPromoCodeApi: AndroidPromoCodeApi
	protected abstract fun goToAuthorization()

}
