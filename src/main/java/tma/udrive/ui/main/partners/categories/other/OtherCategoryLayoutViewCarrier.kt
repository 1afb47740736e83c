/*
 * Shows the partners of one category in a list: the row layout is inflated once, and each new
 * category starts a fresh partner request. Server partners are merged with the legacy partners,
 * filtered to the category, copied into an array and handed to the list. The single task field is
 * shared by the update, the request's finish callback and close, so only the latest request is
 * tracked. A failed request shows a long toast instead of changing the list.
 */
package tma.udrive.ui.main.partners.categories.other

import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.struct.list.BaseList
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.io.partners.legacy.LegacyPartnerRepository
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.pages.GetCommonPartnersOutput
import tma.udrive.model.partners.PartnerCategory
import tma.udrive.model.partners.dynamic.DynamicPartner

abstract class OtherCategoryLayoutViewCarrier :
	GenerativeViewCarrier.UnitTransition<PartnerCategory>() {

	/**
	 * Handle of the pending partner request; it is null when none is running.
	 */
	private var getCommonPartnersTask: Task? = null

	override fun initSubject(): View {
		return inflateView(R.layout.main_partners_categories_item_non_gas_station).apply {
			findViewById<PartnersListView>(R.id.partnersListView)?.let { partnersListView ->
				partnersListView.init(imageApi) { partner -> this@OtherCategoryLayoutViewCarrier.goToPartner(partner) }
			}
		}
	}

	override fun onUpdateState(
		subject: View,
		state: PartnerCategory,
		transition: Unit?,
	) {
		// Cancelling first stops a late reply for an earlier category from overwriting the list
		// shown for this one.
		cancelAllTasks()
		getCommonPartnersTask = commonPartnersApi.getCommonPartnersJob.start(GetCommonPartnersInput(
			language = getAppLanguageCodeOrLocal(),
			authStorage = authStorage,
		), object : JobCallbackWithFailure<GetCommonPartnersOutput, GetCommonPartnersFailure>() {

			override fun onSuccess(output: GetCommonPartnersOutput) {
				// Server partners come first, followed by all legacy partners; filtering then
				// keeps those whose category equals the current state.
				val partners = output.dynamicPartners + LegacyPartnerRepository.INSTANCE.all
				val partnersArray = (
					if (state != null) partners.filter {
						it.category == state
					} else {
						partners
					}
				).map { it as DynamicPartner }.toTypedArray()
				// Array-backed ic list
				subject.findViewById<PartnersListView>(R.id.partnersListView).setItems(
					object : BaseList<DynamicPartner>() {
						// Length and get read the captured array directly; for example, 3 matching
						// partners give length 3 and valid indices 0 to 2.
						override val length: Int get() = partnersArray.size
						override fun implementGet(index: Int): DynamicPartner = partnersArray[index]
						@Suppress("UNCHECKED_CAST")
						override fun toUntypedArray(): Array<Any?> = partnersArray as Array<Any?>
					}
				)
			}

			// A connection failure shows a fixed localized text, and a server error shows the
			// message the server sent. Both use the application context, and the list keeps its
			// previous items.
			override fun onFailure(failure: GetCommonPartnersFailure) {
				when (failure) {
					is GetCommonPartnersFailure.ConnectionFailure -> {
						Toast.makeText(
							BaseApplication.instance,
							getResString(R.string.connectionFailure),
							Toast.LENGTH_LONG
						).show()
					}
					is GetCommonPartnersFailure.ServerError -> {
						Toast.makeText(
							BaseApplication.instance,
							failure.message,
							Toast.LENGTH_LONG
						).show()
					}
				}
			}

			override fun onFinish() {
				// Clears the handle when the request ends, so a later cancel does not act on a
				// finished task.
				getCommonPartnersTask = null
			}

		})
	}

	private fun cancelAllTasks() {
		getCommonPartnersTask?.cancel()
		getCommonPartnersTask = null
	}

	/**
	 * The request is cancelled before the list view is closed, so no result is written into a
	 * closed list.
	 */
	override fun onClose() {
		cancelAllTasks()
		subject.findViewById<PartnersListView>(R.id.partnersListView)?.close()
		super.onClose()
	}

	/**
	 * Subclasses supply these; imageApi is read once in initSubject, while the request API and
	 * auth storage are read on every update.
	 */
	protected abstract val imageApi: AndroidImageApi

	protected abstract val commonPartnersApi: AndroidCommonPartnersApi

	protected abstract val authStorage: AuthStorage

	protected abstract fun goToPartner(partner: DynamicPartner)

}
