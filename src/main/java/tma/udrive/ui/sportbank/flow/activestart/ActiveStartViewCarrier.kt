/*
 * Shows the active-start cashback screen for a SportBankFlowState.ActiveStart state and lets the
 * user choose between the Fuel and Food cashback categories. initSubject inflates the layout once
 * and wires every click target to a hook or to clickToRadio. onUpdateState copies the state into
 * the private category fields, sets the radio icons, hides the category rows when needed and
 * rebuilds the notification block. A click redraws the icons, reports a change through
 * goToChangeCategory, then rebuilds the notification. Clicks compare against
 * currentActivatedCategory, which stays Empty until the first onUpdateState has run.
 */
package tma.udrive.ui.sportbank.flow.activestart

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

abstract class ActiveStartViewCarrier:
    GenerativeViewCarrier.UnitTransition<SportBankFlowState.ActiveStart>() {

    /**
     * Set on each click: true when the tapped category equals currentActivatedCategory.
     */
    private var isReturnToActiveCategory = false
    private var currentCashbackCategory: SportBankCashbackCategory = SportBankCashbackCategory.Empty
    /**
     * The category the UI treats as active: the next category if one is queued, otherwise the
     * current one.
     */
    private var currentActivatedCategory: SportBankCashbackCategory = SportBankCashbackCategory.Empty
    /**
     * Starts as currentActivatedCategory on every state update and is replaced by each click, so a
     * pending choice is lost when a new state arrives.
     */
    private var selectedCategory: SportBankCashbackCategory = SportBankCashbackCategory.Empty

    /**
     * Every listener captures the inflated subject, so clicks always work on this screen's own
     * views.
     */
    override fun initSubject(): View {
        val subject = inflateView(R.layout.sportbank_flow_active)
            .also { subject ->
                val productsInfoDialogImageButton: AppCompatImageButton = subject.findViewById(R.id.products_info_dialog_image_button)
                productsInfoDialogImageButton.setOnClickListener {
                    openInfoDialog(SportBankCashbackCategory.Food, "", "")
                }
                val gasInfoDialogImageButton: AppCompatImageButton = subject.findViewById(R.id.gas_info_dialog_image_button)
                gasInfoDialogImageButton.setOnClickListener {
                    openInfoDialog(SportBankCashbackCategory.Fuel, "", "")
                }
                val cardAndGasCategoryLinearLayout: LinearLayout = subject.findViewById(R.id.card_and_gas_category_cash_back_linear_layout)
                // The whole Fuel row, its image, name, container and radio icon all lead to the
                // same Fuel selection, so the tap target covers the entire row.
                cardAndGasCategoryLinearLayout.setOnClickListener {
                    clickToRadio(subject, SportBankCashbackCategory.Fuel)
                }
                val bgImageAZS: ImageView = subject.findViewById(R.id.categoryImageAZS)
                bgImageAZS.setOnClickListener {
                    clickToRadio(subject, SportBankCashbackCategory.Fuel)
                }
                val bgTextAZS: TextView = subject.findViewById(R.id.categoryNameAZS)
                bgTextAZS.setOnClickListener {
                    clickToRadio(subject, SportBankCashbackCategory.Fuel)
                }
                val bgTextAreaAZS: RelativeLayout = subject.findViewById(R.id.categoryAZS)
                bgTextAreaAZS.setOnClickListener {
                    clickToRadio(subject, SportBankCashbackCategory.Fuel)
                }
                val textClickCardAndGasCategoryImageView: ImageView = subject.findViewById(R.id.carAndGasRadioButton)
                textClickCardAndGasCategoryImageView.setOnClickListener {
                    clickToRadio(subject, SportBankCashbackCategory.Fuel)
                }
                // The Food side has only its container and radio icon as click targets, plus the
                // info button above.
                val bgTextAreaFood: RelativeLayout = subject.findViewById(R.id.categoryFood)
                bgTextAreaFood.setOnClickListener {
                    clickToRadio(subject, SportBankCashbackCategory.Food)
                }
                val textClickProductsCategoryImageView: ImageView = subject.findViewById(R.id.productsRadioButton)
                textClickProductsCategoryImageView.setOnClickListener {
                    clickToRadio(subject, SportBankCashbackCategory.Food)
                }
                val goToSportBankButton: android.widget.TextView = subject.findViewById(R.id.goToSportBankBtn)
                goToSportBankButton.setOnClickListener {
                    goToSportBank()
                }
            }
        return subject
    }


    override fun onUpdateState(
        subject: View,
        state: SportBankFlowState.ActiveStart,
        transition: Unit?
    ) {
        // The old messages block is closed before anything else, so a rebuilt one never sits on
        // top of a stale one.
        val notificationContainer: CarrierView = subject.findViewById(R.id.bankNotificationContainer)
        notificationContainer.close()

        // A cashbackValidity of zero or less hides both category rows, whatever category the state
        // holds.
        if(state.cashbackValidity <= 0) {
            val bgTextAreaAZS: RelativeLayout = subject.findViewById(R.id.categoryAZS)
            bgTextAreaAZS.visibility = View.GONE
            val bgTextAreaFood: RelativeLayout = subject.findViewById(R.id.categoryFood)
            bgTextAreaFood.visibility = View.GONE
        }

        currentCashbackCategory = state.selectedCashbackCategory
        // For example, selected Food with next Empty gives Food, while selected Food with next
        // Fuel gives Fuel.
        currentActivatedCategory = if (state.nextCashbackCategory is SportBankCashbackCategory.Empty) {
            state.selectedCashbackCategory
        } else {
            state.nextCashbackCategory
        }
        selectedCategory = currentActivatedCategory

        // The current category is passed to setPrevCashBackCategory only when
        // isFirstDaysInCurrentMonth returns false.
        if(!isFirstDaysInCurrentMonth()) {
            setPrevCashBackCategory(activity, currentCashbackCategory)
        }

        // Only Fuel, Food and Empty are handled; any other category leaves the icons and rows as
        // they were.
        if (currentActivatedCategory == SportBankCashbackCategory.Fuel) {
            val textClickCardAndGasCategoryImageView: ImageView = subject.findViewById(R.id.carAndGasRadioButton)
            textClickCardAndGasCategoryImageView.setImageResource(R.drawable.icon_radiobutton_selected_24dp)
            val textClickProductsCategoryImageView: ImageView = subject.findViewById(R.id.productsRadioButton)
            textClickProductsCategoryImageView.setImageResource(R.drawable.icon_radiobutton_unselected_24dp)

        } else if (currentActivatedCategory == SportBankCashbackCategory.Food) {
            val textClickCardAndGasCategoryImageView: ImageView = subject.findViewById(R.id.carAndGasRadioButton)
            textClickCardAndGasCategoryImageView.setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
            val textClickProductsCategoryImageView: ImageView = subject.findViewById(R.id.productsRadioButton)
            textClickProductsCategoryImageView.setImageResource(R.drawable.icon_radiobutton_selected_24dp)

        } else if(currentActivatedCategory == SportBankCashbackCategory.Empty) {
            val bgTextAreaAZS: RelativeLayout = subject.findViewById(R.id.categoryAZS)
            bgTextAreaAZS.visibility = View.GONE
            val bgTextAreaFood: RelativeLayout = subject.findViewById(R.id.categoryFood)
            bgTextAreaFood.visibility = View.GONE
        }
        // The notification is built from state, not from selectedCategory, so a click alone does
        // not change what the model is based on.
        subject.findViewById<CarrierView>(R.id.bankNotificationContainer)
            ?.setViewCarrier(
                getMessagesBlockViewCarrier(
                    initNotification()
                )
            )
    }

    override fun onClose() {
        val notificationContainer: CarrierView = subject.findViewById(R.id.bankNotificationContainer)
        notificationContainer.close()
    }

    /**
     * Any category other than Food takes the Fuel branch.
     */
    private fun clickToRadio(subject: View, category: SportBankCashbackCategory) {
        if (category is SportBankCashbackCategory.Food) {
            clickToFood(subject)
        } else {
            clickToFuel(subject)
        }
        subject.findViewById<CarrierView>(R.id.bankNotificationContainer)
            ?.setViewCarrier(
                getMessagesBlockViewCarrier(
                    initNotification()
                )
            )
    }

    /**
     * Tapping the category that is already active sends Empty, meaning no change. For example,
     * with Fuel active, tapping Food sends Food, and tapping Fuel sends Empty.
     */
    private fun clickToFood(subject: View) {
        selectedCategory = SportBankCashbackCategory.Food
        isReturnToActiveCategory = currentActivatedCategory == selectedCategory
        val textClickCardAndGasCategoryImageView: ImageView = subject.findViewById(R.id.carAndGasRadioButton)
        textClickCardAndGasCategoryImageView.setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
        val textClickProductsCategoryImageView: ImageView = subject.findViewById(R.id.productsRadioButton)
        textClickProductsCategoryImageView.setImageResource(R.drawable.icon_radiobutton_selected_24dp)
        if (isReturnToActiveCategory) {
            goToChangeCategory(SportBankCashbackCategory.Empty)
        } else {
            goToChangeCategory(selectedCategory)
        }
    }

    /**
     * Mirror of clickToFood with the icons swapped. The comparison uses the activated category, so
     * re-tapping Fuel while Fuel is active sends Empty.
     */
    private fun clickToFuel(subject: View) {
        selectedCategory = SportBankCashbackCategory.Fuel
        isReturnToActiveCategory = currentActivatedCategory == selectedCategory
        val textClickCardAndGasCategoryImageView: ImageView = subject.findViewById(R.id.carAndGasRadioButton)
        textClickCardAndGasCategoryImageView.setImageResource(R.drawable.icon_radiobutton_selected_24dp)
        val textClickProductsCategoryImageView: ImageView = subject.findViewById(R.id.productsRadioButton)
        textClickProductsCategoryImageView.setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
        if (isReturnToActiveCategory) {
            goToChangeCategory(SportBankCashbackCategory.Empty)
        } else {
            goToChangeCategory(selectedCategory)
        }
    }

    /**
     * A non-positive validity always gives StartEnd. Otherwise the model comes from the profile's
     * card category, the validity, the selected and next categories from state, and the two
     * month-position flags.
     */
    private fun initNotification(): SportBankNotificationModel =
        if(state.cashbackValidity <=0) {
            SportBankNotificationModel.StartEnd
        } else {
            SportBankNotificationModel.parseFromValue(
                activity,
                getProfile().cardCategory,
                state.cashbackValidity,
                state.selectedCashbackCategory,
                state.nextCashbackCategory,
                isFirstDaysInCurrentMonth(),
                isLastDaysInCurrentMonth()
            )
        }

    //region abstract
    protected abstract fun getProfile(): GetProfileOutput
    /**
     * Receives either the newly chosen category or Empty when the user returns to the active one.
     */
    protected abstract fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory)
    protected abstract fun openInfoDialog(
        cashBackCategory: SportBankCashbackCategory,
        details: String,
        title: String,
    )

    protected abstract fun goToSportBank()
    /**
     * Both flags steer initNotification, and isFirstDaysInCurrentMonth also decides whether
     * setPrevCashBackCategory runs.
     */
    protected abstract fun isLastDaysInCurrentMonth(): Boolean
    protected abstract fun isFirstDaysInCurrentMonth(): Boolean


    //endregion abstract
}
