/*
 * Shows a bank card cashback screen that hosts one of three child view carriers, picked from the
 * card status. On each state update it cancels any pending request, then either renders the cached
 * status or, if an access token exists, starts the status job; with no token it goes to
 * authorization. A successful response is rendered and then stored in currentCashbackStatus, so
 * later updates skip the request. Child carriers forward category changes, info dialogs and bank
 * navigation back to the abstract control methods, and category changes set the bottom button
 * state.
 */
package tma.udrive.ui.sportbank.flow

import android.view.View
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import java.util.Calendar
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.sportbank.SportBankApi
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusFailure
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.sportbank.SportBankBottomBtnStatus
import tma.udrive.model.sportbank.SportBankCardStatus
import tma.udrive.model.sportbank.SportBankCashbackCategory
import tma.udrive.ui.sportbank.flow.active.ActiveViewCarrier
import tma.udrive.ui.sportbank.flow.activestart.ActiveStartViewCarrier
import tma.udrive.ui.sportbank.flow.notactive.NotActiveViewCarrier

/**
 * Subclasses supply the dependencies and control callbacks below; everything else here only wires
 * them into the child carriers.
 */
abstract class SportBankFlowViewCarrier : GenerativeViewCarrier.UnitState() {

    //region dependencies
    protected abstract val authStorage: AuthStorage

    protected abstract val sportBankApi: SportBankApi

    protected abstract val profile: GetProfileOutput

    /**
     * When non-null, onUpdateState renders this directly without a request; it is assigned only
     * after a successful response has been rendered.
     */
    protected abstract var currentCashbackStatus: GetSportBankStatusOutput?
    //endregion

    //region control
    protected abstract fun isSportBankAppDownloaded(): Boolean

    protected abstract fun goToAuthorization()

    protected abstract fun goToSportBank()

    protected abstract fun onBottomActionChanged(status: SportBankBottomBtnStatus)

    protected abstract fun openInfoDialog(
        cashBackCategory: SportBankCashbackCategory,
        details: String,
        title: String
    )
    //endregion

    private var getStatusTask: Task? = null

    /**
     * The inflated layout must contain bankFlowContainer, which every render and onClose look up
     * to host or close the child carrier.
     */
    override fun initSubject() = inflateView(R.layout.bank_flow)

    private lateinit var notActiveViewCarrier: NotActiveViewCarrier

    private lateinit var activeViewCarrier: ActiveViewCarrier

    private lateinit var activeStartViewCarrier: ActiveStartViewCarrier

    /**
     * Only the not-active carrier is built here; the install check is read once and captured in
     * installed, so the child sees the value from open time until the screen is opened again.
     */
    override fun onOpen(subject: View) {
        val installed = isSportBankAppDownloaded()
        notActiveViewCarrier = object : NotActiveViewCarrier() {
            override fun isSportBankAppInstalled() =
                installed

            override fun goToSportBank() =
                this@SportBankFlowViewCarrier.goToSportBank()

            override fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory) =
                this@SportBankFlowViewCarrier.goToChangeCategory(cashBackCategory)

            override fun openInfoDialog(
                cashBackCategory: SportBankCashbackCategory,
                details: String,
                title: String
            ) = this@SportBankFlowViewCarrier.openInfoDialog(
                cashBackCategory, details, title
            )
        }
    }

    /**
     * The pending status request is cancelled before the hosted child carrier is closed.
     */
    override fun onClose() {
        cancelAllTasks()
        subject
            .findViewById<CarrierView>(R.id.bankFlowContainer)
            .close()
    }

    /**
     * Cancelling first means at most one status request is tracked in getStatusTask at a time,
     * even if updates come in quickly.
     */
    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        cancelAllTasks()
        if (currentCashbackStatus != null) {
            initViewWithValue(currentCashbackStatus!!)
        } else {
            startDynamicView()
        }
    }

    private fun initViewWithValue(statusOutput: GetSportBankStatusOutput) {
        // The previous child is closed before a new one is set, so moving between not-active and
        // active screens leaves only one child open.
        subject
            .findViewById<CarrierView>(R.id.bankFlowContainer)
            .close()
        // All five non-active statuses share the same not-active screen and only differ in the
        // cardStatus passed in its state.
        when (statusOutput.cardStatus) {
            is SportBankCardStatus.NotExistUser,
            is SportBankCardStatus.NotActive,
            is SportBankCardStatus.NotIssued,
            is SportBankCardStatus.Deactivated,
            is SportBankCardStatus.Suspended -> {
                // For any non-active status the bottom button asks to activate, with Fuel as the
                // default category.
                onBottomActionChanged(
                    SportBankBottomBtnStatus.ToActivate(
                        SportBankCashbackCategory.Fuel
                    )
                )
                subject
                    .findViewById<CarrierView>(R.id.bankFlowContainer)
                    .setViewCarrier(
                        viewCarrier = notActiveViewCarrier,
                        state = SportBankFlowState.NotActive(
                            cardStatus = statusOutput.cardStatus
                        )
                    )
            }
            is SportBankCardStatus.Active -> {
                // Start card holders get the ActiveStart screen, whose state also carries
                // cashbackValidity; every other card category gets the plain Active screen.
                if (profile.cardCategory == CardCategory.Start) {
                    // Must run before setViewCarrier reads the lateinit field; it is rebuilt on
                    // every render, so the day-of-month flags match the day of that render.
                    initActiveStartViewCarrier()
                    subject
                        .findViewById<CarrierView>(R.id.bankFlowContainer)
                        .setViewCarrier(
                            viewCarrier = activeStartViewCarrier,
                            state = SportBankFlowState.ActiveStart(
                                selectedCashbackCategory = statusOutput.cashbackType,
                                nextCashbackCategory = statusOutput.nextCashbackType,
                                cardCategory = profile.cardCategory,
                                cardStatus = statusOutput.cardStatus,
                                cashbackValidity = statusOutput.cashbackValidity
                            )
                        )
                } else {
                    initActiveViewCarrier()
                    subject
                        .findViewById<CarrierView>(R.id.bankFlowContainer)
                        .setViewCarrier(
                            viewCarrier = activeViewCarrier,
                            state = SportBankFlowState.Active(
                                selectedCashbackCategory = statusOutput.cashbackType,
                                nextCashbackCategory = statusOutput.nextCashbackType,
                                cardCategory = profile.cardCategory,
                                cardStatus = statusOutput.cardStatus
                            )
                        )
                }
            }
        }
    }

    private fun startDynamicView() {
        // Without an access token no request is made, getStatusTask stays null and the user is
        // sent to authorization at once.
        getStatusTask = if (authStorage.accessToken != null) {

            sportBankApi.getStatusJob.start(
                input =
                GetSportBankStatusInput(
                    authStorage = authStorage
                ),
                callback = object : JobCallbackWithFailure<Any, Any>() {
                    override fun onFailure(failure: Any) {
                        // The callback is typed Any, so it casts; failure kinds other than the
                        // three handled below fall into else and are ignored without feedback.
                        failure as GetSportBankStatusFailure
                        when (failure) {
                            is GetSportBankStatusFailure.NotAuthorized -> {
                                goToAuthorization()
                            }
                            is GetSportBankStatusFailure.ConnectionFailure -> {
                                Toast.makeText(
                                    BaseApplication.getInstance(),
                                    getResString(R.string.connectionFailure),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            is GetSportBankStatusFailure.ServerError -> {
                                // Server errors show the message carried by the failure, not a
                                // local string.
                                Toast.makeText(
                                    BaseApplication.getInstance(),
                                    failure.message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            else -> {}
                        }
                    }

                    override fun onSuccess(output: Any) {
                        output as GetSportBankStatusOutput
                        // The screen is rendered before the output is cached, so a render that
                        // throws leaves currentCashbackStatus unchanged.
                        initViewWithValue(output)
                        currentCashbackStatus = output
                    }

                    override fun onFinish() {
                        // Clearing the handle here lets cancelAllTasks skip a request that has
                        // already finished.
                        getStatusTask = null
                    }
                }
            )
        } else null.also { getStatusTask = null; goToAuthorization() }
    }

    /**
     * Category picks from any child carrier end here; Empty hides the bottom button, and any other
     * category shows an activate button for that category.
     */
    internal fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory) {
        if (cashBackCategory == SportBankCashbackCategory.Empty) {
            onBottomActionChanged(SportBankBottomBtnStatus.Gone)
        } else {
            onBottomActionChanged(SportBankBottomBtnStatus.ToActivate(cashBackCategory))
        }
    }

    /**
     * Safe to call with no request pending, because of the null-safe call.
     */
    private fun cancelAllTasks() {
        getStatusTask?.cancel()
        getStatusTask = null
    }

    /**
     * Window size in days used by both month-edge checks; it is read on each render, so changing
     * it affects the next render only.
     */
    var diffDay = 3

    /**
     * Days left in the month must be at most diffDay. Example with 3 in a 31-day month: day 28
     * gives 31 - 28 = 3, so true; day 27 gives 4, so false.
     */
    private fun isLastDaysInCurrentMonth() =
        Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) - Calendar.getInstance().get(
            Calendar.DAY_OF_MONTH
        ) <= diffDay

    /**
     * With diffDay 3 this is true on days 1 to 3 of any month.
     */
    private fun isFirstDaysInCurrentMonth() =
        Calendar.getInstance().get(Calendar.DAY_OF_MONTH) <= diffDay

    /**
     * Profile and flags are copied into locals before the object expression, so the child
     * carrier's overrides return values fixed at build time, not recomputed on each read.
     */
    private fun initActiveViewCarrier() {
        val profileOutput = profile
        val lastDaysInCurrentMonth = isLastDaysInCurrentMonth()
        val firstDaysInCurrentMonth = isFirstDaysInCurrentMonth()
        activeViewCarrier = object : ActiveViewCarrier() {
            override val profile = profileOutput

            override val isLastDaysInCurrentMonth = lastDaysInCurrentMonth

            override val isFirstDaysInCurrentMonth = firstDaysInCurrentMonth

            override fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory) =
                this@SportBankFlowViewCarrier.goToChangeCategory(cashBackCategory)

            override fun openInfoDialog(
                cashBackCategory: SportBankCashbackCategory,
                details: String,
                title: String
            ) =
                this@SportBankFlowViewCarrier.openInfoDialog(cashBackCategory, details, title)

            override fun goToSportBank() =
                this@SportBankFlowViewCarrier.goToSportBank()
        }
    }


    /**
     * Mirrors initActiveViewCarrier, but ActiveStartViewCarrier exposes profile and the day flags
     * as functions, so these return the captured values.
     */
    private fun initActiveStartViewCarrier() {
        val profileOutput = profile
        val lastDaysInCurrentMonth = isLastDaysInCurrentMonth()
        val firstDaysInCurrentMonth = isFirstDaysInCurrentMonth()
        activeStartViewCarrier = object : ActiveStartViewCarrier() {
            override fun getProfile() = profileOutput

            override fun isLastDaysInCurrentMonth() = lastDaysInCurrentMonth


            override fun isFirstDaysInCurrentMonth() = firstDaysInCurrentMonth

            override fun goToChangeCategory(cashBackCategory: SportBankCashbackCategory) =
                this@SportBankFlowViewCarrier.goToChangeCategory(cashBackCategory)

            override fun openInfoDialog(
                cashBackCategory: SportBankCashbackCategory,
                details: String,
                title: String
            ) =
                this@SportBankFlowViewCarrier.openInfoDialog(cashBackCategory, details, title)

            override fun goToSportBank() =
                this@SportBankFlowViewCarrier.goToSportBank()
        }
    }
}
