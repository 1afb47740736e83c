/*
 * Hosts the cashback card flow in one container view and swaps in a child carrier for each flow
 * step whenever the state changes. Each child is created once and kept for the carrier's life. The
 * children's navigation calls are forwarded to the abstract controller or to the subclass's
 * goToAuthorization, and their info requests open a popup here. On each update the matching child
 * is installed, the subclass is told whether cashback is active, and then onStateChange runs.
 * Errors are shown as a popup for a wrong card number and as long toasts otherwise.
 */
package tma.udrive.ui.monobank.flow

import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.ext.hideKeyboard
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.activity.showPopup
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.util.units.screenDensity
import ic.interfaces.cancelable.Cancelable
import ic.pattern.carrier.GenerativeCarrier
import tma.udrive.R
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.ui.common.dialog.InfoDialogCarrier
import tma.udrive.ui.monobank.flow.active.ActiveViewCarrier
import tma.udrive.ui.monobank.flow.changecategory.ChangeCategoryViewCarrier
import tma.udrive.ui.monobank.flow.entercardnumber.EnterCardNumberViewCarrier
import tma.udrive.ui.monobank.flow.isphonenumbercorrect.IsPhoneNumberCorrectViewCarrier
import tma.udrive.ui.monobank.flow.notactive.NotActiveViewCarrier

abstract class MonobankFlowViewCarrier : GenerativeViewCarrier.UnitTransition<MonobankFlowState>(), MonobankFlowSubject {

    /**
     * Handle of the last popup shown. onWrongCardNumber cancels it before opening a new one, so
     * repeated wrong-number errors do not stack dialogs.
     */
    private var popUpTask: Cancelable? = null

    /**
     * The children are fields rather than objects built on each update. The same instance is
     * therefore reused every time its step returns, and snapshotState can read its current state.
     */
    private val notActiveViewCarrier =
        object : NotActiveViewCarrier() {
            override fun goNext() {
                this@MonobankFlowViewCarrier.controller.goNext()
            }

            override fun openInfoDialog(cashBackCategory: MonobankCashbackCategory) {
                this@MonobankFlowViewCarrier.openInfoDialog(cashBackCategory)
            }
        }

    /**
     * Of the five children, only this one forwards all three of goNext, goBack and
     * goToAuthorization.
     */
    private val isPhoneNumberCorrectViewCarrier =
        object : IsPhoneNumberCorrectViewCarrier() {
            override fun goNext() {
                this@MonobankFlowViewCarrier.controller.goNext()
            }
            override fun goBack() {
                this@MonobankFlowViewCarrier.controller.goBack()
            }
            override fun goToAuthorization() {
                this@MonobankFlowViewCarrier.goToAuthorization()
            }
        }

    private val enterCardNumberViewCarrier =
        object : EnterCardNumberViewCarrier() {
            override fun goNext() {
                this@MonobankFlowViewCarrier.controller.goNext()
            }
            override fun goBack() {
                this@MonobankFlowViewCarrier.controller.goBack()
            }
        }

    /**
     * The active step has no goNext. It leads only to category change, authorization or the info
     * dialog, and it may ask for info with no category.
     */
    private val activeViewCarrier =
        object : ActiveViewCarrier() {
            override fun goToChangeCategory() {
                this@MonobankFlowViewCarrier.controller.goToChangeCategory()
            }

            override fun goToAuthorization() {
                this@MonobankFlowViewCarrier.goToAuthorization()
            }

            // A null category passed here selects the suspended-status texts in openInfoDialog.
            override fun openInfoDialog(cashBackCategory: MonobankCashbackCategory?) {
                this@MonobankFlowViewCarrier.openInfoDialog(cashBackCategory)
            }
        }

    private val changeCategoryViewCarrier =
        object : ChangeCategoryViewCarrier() {
            override fun goNext() {
                this@MonobankFlowViewCarrier.controller.goNext()
            }

            override fun goToAuthorization() {
                this@MonobankFlowViewCarrier.goToAuthorization()
            }

            override fun openInfoDialog(cashBackCategory: MonobankCashbackCategory) {
                this@MonobankFlowViewCarrier.openInfoDialog(cashBackCategory)
            }
        }

    /**
     * Every step is placed into the bankFlowContainer view inside this layout rather than
     * replacing the whole subject.
     */
    override fun initSubject(): View = inflateView(R.layout.bank_flow)

    /**
     * The step's carrier is installed and the cashback flag is sent before onStateChange. As a
     * result, the subclass hook runs only after the container already holds the new step.
     */
    override fun onUpdateState(subject: View, state: MonobankFlowState, transition: Unit?) {
        cancelAllTasks()
        // The flag is true for Active and ChangeCategory and false for the three setup steps. For
        // example, moving from EnterCardNumber to Active changes the value sent from false to
        // true.
        when (state) {
            is MonobankFlowState.NotActive -> {
                subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(notActiveViewCarrier, state)
                notifyIsCashbackActive(false)
            }
            is MonobankFlowState.IsPhoneNumberCorrect -> {
                subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(isPhoneNumberCorrectViewCarrier)
                notifyIsCashbackActive(false)
            }
            is MonobankFlowState.EnterCardNumber -> {
                subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(enterCardNumberViewCarrier,state)
                notifyIsCashbackActive(false)
            }
            is MonobankFlowState.Active -> {
                subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(activeViewCarrier,state)
                notifyIsCashbackActive(true)
            }
            is MonobankFlowState.ChangeCategory -> {
                subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(changeCategoryViewCarrier,state)
                notifyIsCashbackActive(true)
            }
        }

        onStateChange(state)
    }

    /**
     * Hides the keyboard and cancels any earlier popup. It then shows a closeable error dialog
     * with the wrong-card-number text, whose close button closes the enclosing popup.
     */
    override fun onWrongCardNumber() {
        activity.hideKeyboard()
        popUpTask?.cancel()
        popUpTask =
            activity.showPopup (
                object : PopupCarrier<Unit>() {
                    override val initialViewState get() = Unit
                    override fun initViewCarrier(): GenerativeCarrier<View, Unit, ViewCarrier.Environment, *> {
                        // The PopupCarrier is captured in a local because inside the anonymous
                        // InfoDialogCarrier `this` refers to the dialog, not the popup.
                        val popupCarrier: PopupCarrier<Unit> = this
                        return object : InfoDialogCarrier(
                            title = getResString(R.string.error),
                            description = getResString(R.string.card_number_wrong),
                        ) {
                            override fun closePopup() {
                                popupCarrier.closePopup()
                            }
                        }
                    }
                    // Closing the popup needs no extra work here.
                    override fun onClosePopup() {
                        // ignore
                    }
                },
                isCloseable = true,
            )
    }

    /**
     * Starts from the base snapshot. For NotActive, EnterCardNumber and ChangeCategory, it
     * replaces that snapshot with the state the matching child currently holds, so values changed
     * inside that step are kept. IsPhoneNumberCorrect and Active return the base snapshot
     * unchanged.
     */
    override fun snapshotState(): MonobankFlowState {
        var state = super.snapshotState()
        when (state) {
            is MonobankFlowState.NotActive -> {
                state = notActiveViewCarrier.state
            }
            is MonobankFlowState.EnterCardNumber -> {
                state = enterCardNumberViewCarrier.state
            }
            is MonobankFlowState.ChangeCategory -> {
                state = changeCategoryViewCarrier.state
            }
            else -> {}
        }
        return state
    }

    /**
     * Picks the dialog texts by category. CarAndFuel and Products each get their own title and
     * description, and null gets the suspended-status title and description.
     */
    private fun openInfoDialog(cashbackCategory: MonobankCashbackCategory?) {
        var title = ""
        var description = ""

        when (cashbackCategory) {
            MonobankCashbackCategory.CarAndFuel -> {
                title = getResString(R.string.cashbackCategoryCarAndGas)
                description = getResString(R.string.cash_back_gas_info)
            }
            MonobankCashbackCategory.Products -> {
                title = getResString(R.string.cashbackCategoryProducts)
                description = getResString(R.string.cash_back_products_info)
            }
            null -> {
                title = getResString(R.string.suspend_status_title_info)
                description = getResString(R.string.suspend_status_description_info)
            }
        }

        // Uses the same popup-and-dialog pattern as onWrongCardNumber, but with the title and
        // description chosen above.
        popUpTask =
            activity.showPopup (
                object : PopupCarrier<Unit>() {
                    override val initialViewState get() = Unit
                    override fun initViewCarrier(): GenerativeCarrier<View, Unit, ViewCarrier.Environment, *> {
                        val popupCarrier: PopupCarrier<Unit> = this
                        return object : InfoDialogCarrier(
                            title = title,
                            description = description,
                        ) {
                            override fun closePopup() {
                                popupCarrier.closePopup()
                            }
                        }
                    }
                    override fun onClosePopup() {
                        // ignore
                    }
                },
                isCloseable = true,
            )
    }

    /**
     * Closes the nested container as well, so the current step's carrier is closed together with
     * the flow.
     */
    override fun onClose() {
        cancelAllTasks()
        subject.findViewById<CarrierView>(R.id.bankFlowContainer).close()
    }

    /**
     * The toast uses BaseApplication.instance as its context instead of the activity the flow is
     * shown in.
     */
    override fun onConnectionFailure() {
        Toast
            .makeText(
                BaseApplication.instance,
                getResString(R.string.connectionFailure),
                Toast.LENGTH_LONG,
            )
            .show()
    }
    /**
     * Shows the server's message text exactly as received, for the long toast duration.
     */
    override fun onServerError(message: String) {
        Toast
            .makeText(
                BaseApplication.instance,
                message,
                Toast.LENGTH_LONG,
            )
            .show()
    }

    private fun cancelAllTasks() {
    }

    /**
     * Called at the end of every onUpdateState, after the step's carrier is installed and the
     * cashback flag is sent.
     */
    protected abstract fun onStateChange(state: MonobankFlowState)
    /**
     * Receives true while cashback is connected (Active or ChangeCategory) and false during the
     * setup steps, once per state update.
     */
    protected abstract fun notifyIsCashbackActive(isCashbackActive: Boolean)
    protected abstract fun goToAuthorization()
    /**
     * Receives the children's goNext, goBack and goToChangeCategory calls.
     */
    protected abstract val controller: MonobankFlowController
}
