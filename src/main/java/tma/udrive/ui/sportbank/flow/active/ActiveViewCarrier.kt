/*
 * Drives the active-state screen of the sport bank flow. initSubject inflates the layout and wires
 * every tap, onUpdateState redraws the radio buttons and notification block from each new Active
 * state, and onClose tears down the nested notification carrier. Every fuel or food tap goes
 * through clickToRadio, which swaps the radio images and asks the host to change category. Four
 * private fields carry state from onUpdateState to the click handlers, so clicks only behave as
 * intended after an update has set them. Profile data, the month-boundary flags and all navigation
 * come from abstract members that a subclass supplies.
 */
package tma.udrive.ui.sportbank.flow.active

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageButton

import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier

import tma.udrive.R
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.model.sportbank.SportBankCashbackCategory
import tma.udrive.model.sportbank.SportBankNotificationModel
import tma.udrive.newlogic.utils.setPrevCashBackCategory
import tma.udrive.ui.sportbank.flow.SportBankFlowState
import tma.udrive.ui.sportbank.messages.getMessagesBlockViewCarrier

internal abstract class ActiveViewCarrier :
	GenerativeViewCarrier.UnitTransition<SportBankFlowState.Active>() {

	override fun initSubject() = inflateView(R.layout.sportbank_flow_active).apply {

		findViewById<AppCompatImageButton>(R.id.products_info_dialog_image_button).apply {

			setOnClickListener {
				// Both info buttons pass empty details and title strings, so the content of the
				// dialog is left to the subclass.
				openInfoDialog(SportBankCashbackCategory.Food, "", "")
			}
		}

		findViewById<AppCompatImageButton>(R.id.gas_info_dialog_image_button).apply {

			setOnClickListener {
				openInfoDialog(SportBankCashbackCategory.Fuel, "", "")
			}
		}

		// card_and_gas_category_cash_back_linear_layout
		findViewById<LinearLayout>(R.id.card_and_gas_category_cash_back_linear_layout).setOnClickListener {
			// Each element of the fuel row, including its radio image, routes to the same handler
			// so the whole row acts as one target; `this` is the inflated root view, not the
			// clicked view.
			clickToRadio(this, SportBankCashbackCategory.Fuel)
		}

		findViewById<ImageView>(R.id.categoryImageAZS).setOnClickListener {
			clickToRadio(this, SportBankCashbackCategory.Fuel)
		}

		findViewById<TextView>(R.id.categoryNameAZS).setOnClickListener {
			clickToRadio(this, SportBankCashbackCategory.Fuel)
		}

		findViewById<RelativeLayout>(R.id.categoryAZS).setOnClickListener {
			clickToRadio(this, SportBankCashbackCategory.Fuel)
		}

		findViewById<ImageView>(R.id.carAndGasRadioButton).setOnClickListener {
			clickToRadio(this, SportBankCashbackCategory.Fuel)
		}

		// The food row has fewer tap targets than the fuel row: only its container and its radio
		// image.
		findViewById<RelativeLayout>(R.id.categoryFood).setOnClickListener {
			clickToRadio(this, SportBankCashbackCategory.Food)
		}

		findViewById<ImageView>(R.id.productsRadioButton).setOnClickListener {
			clickToRadio(this, SportBankCashbackCategory.Food)
		}

		findViewById<android.widget.TextView>(R.id.goToSportBankBtn).setOnClickListener {
			goToSportBank()
		}
	}

	override fun onUpdateState(subject: View, state: SportBankFlowState.Active, transition: Unit?) {

		// Closes the carrier from the previous state before a new one is attached at the end of
		// this method.
		subject.findViewById<CarrierView>(R.id.bankNotificationContainer).close()

		currentCashbackCategory = state.selectedCashbackCategory

		// A pending next category takes priority, and an Empty one falls back to the current one:
		// selected Food with next Fuel shows Fuel as activated, while selected Food with next
		// Empty shows Food.
		currentActivatedCategory = state.nextCashbackCategory.takeIf { it !is SportBankCashbackCategory.Empty }
			?: currentCashbackCategory

		selectedCategory = currentActivatedCategory

		// The current category is stored as the previous one only outside the first days of the
		// month.
		if(!isFirstDaysInCurrentMonth) {
			setPrevCashBackCategory(activity, currentCashbackCategory)
		}

		when(currentActivatedCategory) {
			SportBankCashbackCategory.Food -> {
				subject.findViewById<ImageView>(R.id.carAndGasRadioButton).apply {
					setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
				}
				subject.findViewById<ImageView>(R.id.productsRadioButton).apply {
					setImageResource(R.drawable.icon_radiobutton_selected_24dp)
				}
			}
			SportBankCashbackCategory.Fuel -> {
				subject.findViewById<ImageView>(R.id.carAndGasRadioButton).apply {
					setImageResource(R.drawable.icon_radiobutton_selected_24dp)
				}
				subject.findViewById<ImageView>(R.id.productsRadioButton).apply {
					setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
				}
			}
			// With no category at all, both selectable rows are hidden rather than shown with no
			// radio selected.
			SportBankCashbackCategory.Empty -> {
				subject.findViewById<RelativeLayout>(R.id.categoryAZS).visibility = View.GONE
				subject.findViewById<RelativeLayout>(R.id.categoryFood).visibility = View.GONE
			}
			else -> {}
		}

		// Built from the state, so it reflects the server-side categories rather than any tap made
		// earlier.
		subject.findViewById<CarrierView?>(R.id.bankNotificationContainer)?.setViewCarrier(
			initNotification()
				.run(::getMessagesBlockViewCarrier)
		)
	}

	override fun onClose() {
		subject.findViewById<CarrierView>(R.id.bankNotificationContainer).close()
	}

	/**
	 * Updates the radio images and navigation first, then replaces the notification block with a
	 * freshly built one.
	 */
	private fun clickToRadio(subject: View, category: SportBankCashbackCategory) {
		if(category is SportBankCashbackCategory.Food) {
			clickToFood(subject)
		}else {
			clickToFuel(subject)
		}
		subject.findViewById<CarrierView?>(R.id.bankNotificationContainer)?.setViewCarrier(
			initNotification()
				.run(::getMessagesBlockViewCarrier)
		)
	}

	private fun clickToFood(subject: View) {
		selectedCategory = SportBankCashbackCategory.Food
		// True when the user taps the category that is already activated, which sends Empty
		// instead of a change. With Fuel activated, tapping Fuel sends Empty and tapping Food
		// sends Food.
		isReturnToActiveCategory = currentActivatedCategory == SportBankCashbackCategory.Food

		initNotification()

		subject.findViewById<ImageView>(R.id.carAndGasRadioButton).apply {
			setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
		}

		subject.findViewById<ImageView>(R.id.productsRadioButton).apply {
			setImageResource(R.drawable.icon_radiobutton_selected_24dp)
		}

		if(isReturnToActiveCategory) {
			goToChangeCategory(SportBankCashbackCategory.Empty)
		}else {
			goToChangeCategory(selectedCategory)
		}
	}

	private fun clickToFuel(subject: View) {
		selectedCategory = SportBankCashbackCategory.Fuel
		isReturnToActiveCategory = currentActivatedCategory == SportBankCashbackCategory.Fuel

		initNotification()

		subject.findViewById<ImageView>(R.id.carAndGasRadioButton).apply {
			setImageResource(R.drawable.icon_radiobutton_selected_24dp)
		}

		subject.findViewById<ImageView>(R.id.productsRadioButton).apply {
			setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
		}

		if(isReturnToActiveCategory) {
			goToChangeCategory(SportBankCashbackCategory.Empty)
		}else {
			goToChangeCategory(selectedCategory)
		}
	}

	/**
	 * Reads `state` instead of selectedCategory, so a tap rebuilds the block from the same inputs
	 * that onUpdateState uses.
	 */
	private fun initNotification(): SportBankNotificationModel {
		return SportBankNotificationModel.parseFromValue(
			activity,
			profile.cardCategory,
			0,
			state.selectedCashbackCategory,
			state.nextCashbackCategory,
			isFirstDaysInCurrentMonth,
			isLastDaysInCurrentMonth
		)
	}

	/**
	 * Set on every tap, and only meaningful after onUpdateState has filled
	 * currentActivatedCategory.
	 */
	private var isReturnToActiveCategory: Boolean = false

	private var currentCashbackCategory: SportBankCashbackCategory = SportBankCashbackCategory.Empty

	/**
	 * The category compared against taps: the next category if one is pending, otherwise the
	 * current one.
	 */
	private var currentActivatedCategory: SportBankCashbackCategory = SportBankCashbackCategory.Empty

	private var selectedCategory: SportBankCashbackCategory = SportBankCashbackCategory.Empty

	protected abstract val profile: GetProfileOutput

	protected abstract val isFirstDaysInCurrentMonth: Boolean

	protected abstract val isLastDaysInCurrentMonth: Boolean

	/**
	 * Receives either the newly chosen category or Empty when the tap returns to the already
	 * activated one.
	 */
	protected abstract fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory)

	protected abstract fun openInfoDialog(cashBackCategory: SportBankCashbackCategory, details: String, title: String)

	protected abstract fun goToSportBank()
}
