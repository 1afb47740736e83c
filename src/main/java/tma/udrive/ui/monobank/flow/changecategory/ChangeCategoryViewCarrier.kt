/*
 * Shows a screen for choosing a Monobank cashback category and confirming the choice. It also
 * loads the current cashback percentage and monthly limit for display. Tapping a category row or
 * its radio icon calls setState with a ChangeCategory holding that category. Each state update
 * re-enables the controls, replaces any pending profile request with a new one, and redraws the
 * radio icons. The pending profile task is the only mutable state; it is cancelled on every update
 * and on close, while navigation and the info dialog are left to subclasses.
 */
package tma.udrive.ui.monobank.flow.changecategory

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.text.TextView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.ui.monobank.flow.MonobankFlowState

abstract class ChangeCategoryViewCarrier : GenerativeViewCarrier.UnitTransition<MonobankFlowState.ChangeCategory>() {

    /**
     * Pending profile request, or null when none is tracked; cleared by cancelAllTasks and by the
     * callback's onFinish.
     */
    private var getProfileTask: Task? = null

    private val authStorage: AuthStorage get() = AndroidAuthStorage
    private val profileApi: AndroidProfileApi get() = UDriveAndroidProfileApi

    override fun initSubject(): View {
        val v = inflateView(R.layout.monobank_flow_change_category)
        v.findViewById<LinearLayout>(R.id.card_and_gas_category_cash_back_linear_layout).setOnClickListener {
            setState(MonobankFlowState.ChangeCategory(MonobankCashbackCategory.CarAndFuel))
        }
        v.findViewById<ImageView>(R.id.carAndGasRadioButton).setOnClickListener {
            setState(MonobankFlowState.ChangeCategory(MonobankCashbackCategory.CarAndFuel))
        }
        v.findViewById<LinearLayout>(R.id.products_category_cash_back_linear_layout).setOnClickListener {
            setState(MonobankFlowState.ChangeCategory(MonobankCashbackCategory.Products))
        }
        v.findViewById<ImageView>(R.id.productsRadioButton).setOnClickListener {
            setState(MonobankFlowState.ChangeCategory(MonobankCashbackCategory.Products))
        }
        // Disabling both radio icons and this button before goNext stops further taps on them
        // until onUpdateState turns them back on; the two row layouts keep their listeners active.
        v.findViewById<TextView>(R.id.changeCategoryButton).setOnClickListener {
            v.findViewById<ImageView>(R.id.carAndGasRadioButton).isClickable = false
            v.findViewById<ImageView>(R.id.productsRadioButton).isClickable = false
            v.findViewById<TextView>(R.id.changeCategoryButton).isClickable = false
            goNext()
        }
        v.findViewById<AppCompatImageButton>(R.id.products_info_dialog_image_button).setOnClickListener {
            openInfoDialog(MonobankCashbackCategory.Products)
        }
        v.findViewById<AppCompatImageButton>(R.id.gas_info_dialog_image_button).setOnClickListener {
            openInfoDialog(MonobankCashbackCategory.CarAndFuel)
        }
        return v
    }

    /**
     * Cancels and forgets the tracked request; does nothing when the field is already null.
     */
    private fun cancelAllTasks() {
        getProfileTask?.cancel()
        getProfileTask = null
    }

    override fun onUpdateState(subject: View, state: MonobankFlowState.ChangeCategory, transition: Unit?) {
        // Cancelling first means at most one profile request is tracked at a time, even when the
        // state changes quickly.
        cancelAllTasks()
        subject.findViewById<ImageView>(R.id.carAndGasRadioButton).isClickable = true
        subject.findViewById<ImageView>(R.id.productsRadioButton).isClickable = true
        subject.findViewById<TextView>(R.id.changeCategoryButton).isClickable = true
        val accessToken = authStorage.accessToken
        // With no access token, no request is made, control goes to goToAuthorization and the
        // field ends up null; otherwise it holds the task returned by start.
        getProfileTask = if (accessToken == null) {
            getProfileTask = null
            goToAuthorization()
            null
        } else {
            profileApi.getProfileJob.start(
                GetProfileInput(authStorage),
                object : JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>() {
                    override fun onFailure(failure: GetProfileFailure) {
                        // NotAuthorized and RegistrationNeeded lead to authorization, a connection
                        // failure shows the generic string, a server error shows the server's own
                        // message, and any other failure is ignored.
                        if (failure is GetProfileFailure.NotAuthorized || failure is GetProfileFailure.RegistrationNeeded) {
                            goToAuthorization()
                        } else if (failure is GetProfileFailure.ConnectionFailure) {
                            Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
                        } else if (failure is GetProfileFailure.ServerError) {
                            Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onSuccess(output: GetProfileOutput) {
                        // Both labels get the plain toString of the values, with no unit or
                        // formatting added.
                        subject.findViewById<TextView>(R.id.cashbackPercentageTextView).text = output.cardCategory.cashbackPercentage.toString()
                        subject.findViewById<TextView>(R.id.cashbackLimitTextView).text = output.cardCategory.cashbackCommonMonthLimitUah.toString()
                    }

                    // Drops the reference once the job reports it has finished, so a later
                    // cancelAllTasks has nothing to cancel.
                    override fun onFinish() {
                        getProfileTask = null
                    }
                },
            )
        }
        // The selected category gets the selected drawable and the other one gets the unselected
        // drawable, so the icons always match the current state.
        when (state.selectedCategory) {
            MonobankCashbackCategory.CarAndFuel -> {
                subject.findViewById<ImageView>(R.id.carAndGasRadioButton)
                    .also { it.setImageResource(R.drawable.icon_radiobutton_selected_24dp) }
                subject.findViewById<ImageView>(R.id.productsRadioButton)
                    .also { it.setImageResource(R.drawable.icon_radiobutton_unselected_24dp) }
            }

            MonobankCashbackCategory.Products -> {
                subject.findViewById<ImageView>(R.id.carAndGasRadioButton)
                    .also { it.setImageResource(R.drawable.icon_radiobutton_unselected_24dp) }
                subject.findViewById<ImageView>(R.id.productsRadioButton)
                    .also { it.setImageResource(R.drawable.icon_radiobutton_selected_24dp) }
            }
        }
    }

    /**
     * Cancels the tracked profile request when the carrier closes.
     */
    override fun onClose() {
        cancelAllTasks()
    }

    /**
     * Called from the confirm button after the controls have been disabled.
     */
    protected abstract fun goNext()

    protected abstract fun openInfoDialog(cashBackCategory: MonobankCashbackCategory)
    protected abstract fun goToAuthorization()
}
