/*
 * Renders the Sport Bank screen for an inactive card or an unregistered user, where the user picks
 * a cashback category, fuel or food. onUpdateState rebinds click listeners on the view from
 * initSubject. For an unregistered user it also swaps the category rows for a prompt. Every
 * category click goes through clickToRadio, which reports the choice via goToChangeCategory and
 * repaints both radio icons. Navigation and dialogs are left to the abstract members, which
 * subclasses supply.
 */
package tma.udrive.ui.sportbank.flow.notactive

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.interfaces.cancelable.Cancelable
import tma.udrive.R
import tma.udrive.model.sportbank.SportBankCardStatus
import tma.udrive.model.sportbank.SportBankCashbackCategory
import tma.udrive.ui.sportbank.flow.SportBankFlowState

/**
 * or not active card
 * or if not registered in sportBank
 */

abstract class NotActiveViewCarrier :
    GenerativeViewCarrier.UnitTransition<SportBankFlowState.NotActive>() {

    /**
     * Pending cancelable task; cancelAllTasks cancels it and resets it to null, so a repeated call
     * does nothing.
     */
    private var popUpTask: Cancelable? = null

    override fun initSubject(): View =
        inflateView(R.layout.sportbank_flow_not_active)




    override fun onUpdateState(subject: View, state: SportBankFlowState.NotActive, transition: Unit?) {
        // Cancel first so a task started under the previous state cannot outlive the state change.
        cancelAllTasks()

        // Both info buttons use the same dialog callback and differ only in the category passed.
        subject.findViewById<AppCompatImageButton>(R.id.gas_info_dialog_image_button).setOnClickListener {
            openInfoDialog(SportBankCashbackCategory.Fuel, "","")
        }
        subject.findViewById<AppCompatImageButton>(R.id.products_info_dialog_image_button).setOnClickListener {
            openInfoDialog(SportBankCashbackCategory.Food, "","")
        }

        subject.findViewById<LinearLayout>(R.id.goToSportBank).setOnClickListener {
            this@NotActiveViewCarrier.goToSportBank()
        }

        /**
         * CategoryAZS
         */
        subject.findViewById<LinearLayout>(R.id.card_and_gas_category_cash_back_linear_layout).setOnClickListener {
            // Five views in the fuel row all route to the same handler, so a tap on the row, its
            // icon, its name or its radio selects fuel.
            this@NotActiveViewCarrier.clickToRadio(subject, SportBankCashbackCategory.Fuel)
        }
        subject.findViewById<ImageView>(R.id.categoryImageAZS).setOnClickListener {
            this@NotActiveViewCarrier.clickToRadio(subject, SportBankCashbackCategory.Fuel)
        }
        subject.findViewById<TextView>(R.id.categoryNameAZS).setOnClickListener {
            this@NotActiveViewCarrier.clickToRadio(subject, SportBankCashbackCategory.Fuel)
        }
        subject.findViewById<RelativeLayout>(R.id.categoryAZS).setOnClickListener {
            this@NotActiveViewCarrier.clickToRadio(subject, SportBankCashbackCategory.Fuel)
        }
        subject.findViewById<ImageView>(R.id.carAndGasRadioButton).setOnClickListener {
            this@NotActiveViewCarrier.clickToRadio(subject, SportBankCashbackCategory.Fuel)
        }

        /**
         * CategoryFood
         */
        subject.findViewById<RelativeLayout>(R.id.categoryFood).setOnClickListener {
            // Only the food row and its radio icon are wired, unlike the five fuel views.
            this@NotActiveViewCarrier.clickToRadio(subject, SportBankCashbackCategory.Food)
        }
        subject.findViewById<ImageView>(R.id.productsRadioButton).setOnClickListener {
            this@NotActiveViewCarrier.clickToRadio(subject, SportBankCashbackCategory.Food)
        }

        // For NotExistUser the sign-up prompt shows and both category rows are hidden. Other
        // statuses change no visibility here.
        if (state.cardStatus == SportBankCardStatus.NotExistUser) {
            subject.findViewById<LinearLayout>(R.id.infoGoToSportBank).setVisibility(View.VISIBLE)
            subject.findViewById<RelativeLayout>(R.id.categoryAZS).setVisibility(View.GONE)
            subject.findViewById<RelativeLayout>(R.id.categoryFood).setVisibility(View.GONE)
        }
    }

    override fun onOpen(subject: View) {
        super.onOpen(subject)

        // Start with fuel selected and report it through goToChangeCategory, so the icon and the
        // caller agree on the default before any click.
        subject.findViewById<ImageView>(R.id.carAndGasRadioButton)
            .setImageResource((R.drawable.icon_radiobutton_selected_24dp));

        this@NotActiveViewCarrier.goToChangeCategory(SportBankCashbackCategory.Fuel)
    }

    /**
     * Closing cancels any pending task, the same way a state update does.
     */
    override fun onClose() = cancelAllTasks()

    private fun cancelAllTasks() {
        popUpTask?.cancel()
        popUpTask = null
    }

    protected abstract fun isSportBankAppInstalled(): Boolean

    protected abstract fun goToSportBank()

    protected abstract fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory)

    protected abstract fun openInfoDialog(cashBackCategory: SportBankCashbackCategory, details: String,title: String)

    /**
     * Radio button for "category"
     */

    private fun clickToRadio(subject: View, category: SportBankCashbackCategory) {
        // Food goes to clickToFood and any other category falls to clickToFuel. For example, a tap
        // on categoryNameAZS passes Fuel and takes the else branch. That marks
        // carAndGasRadioButton selected and productsRadioButton unselected.
        when (category) {
            is SportBankCashbackCategory.Food -> this.clickToFood(subject)
            else -> this.clickToFuel(subject)
        }
    }

    private fun clickToFood(subject: View){
        // The choice is reported before repainting. Both icons are set as a pair, so after this
        // call only the food icon shows selected.
        goToChangeCategory(SportBankCashbackCategory.Food)

        subject.findViewById<ImageView>(R.id.carAndGasRadioButton).setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
        subject.findViewById<ImageView>(R.id.productsRadioButton).setImageResource(R.drawable.icon_radiobutton_selected_24dp)
    }

    private fun clickToFuel(subject: View){
        goToChangeCategory(SportBankCashbackCategory.Fuel)

        // Mirror of clickToFood: the fuel icon is selected and the food icon cleared.
        subject.findViewById<ImageView>(R.id.carAndGasRadioButton).setImageResource(R.drawable.icon_radiobutton_selected_24dp)
        subject.findViewById<ImageView>(R.id.productsRadioButton).setImageResource(R.drawable.icon_radiobutton_unselected_24dp)
    }
}
