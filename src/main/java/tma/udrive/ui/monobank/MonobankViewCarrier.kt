/*
 * Runs a screen that shows the driver's loyalty card category and the state of a bank cashback
 * programme, and lets the driver pick a card category to start or change cashback. initSubject
 * inflates the layout, wires the back and store buttons, and opens a MonobankFlowController. A
 * nested flow view carrier reports flow states back to this screen. onUpdateState resets the
 * screen and starts two requests, one for the profile and one for the bank status. Their results
 * fill the category selector and put a flow state into the bank flow container. Both request
 * handles are kept in fields, so a new update or onClose cancels them before they write into a
 * stale view.
 */
package tma.udrive.ui.monobank

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.linear.LinearLayout
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.locale.currentLocale
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.monobank.MonobankApi
import tma.udrive.io.monobank.getstatus.GetMonobankStatusFailure
import tma.udrive.io.monobank.getstatus.GetMonobankStatusInput
import tma.udrive.io.monobank.getstatus.GetMonobankStatusOutput
import tma.udrive.io.monobank.udriveapi.UDriveAndroidMonobankApi
import tma.udrive.io.profile.ProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.monobank.MonobankCardStatus
import tma.udrive.model.monobank.MonobankCashbackCategory
import tma.udrive.model.monobank.MonobankCashbackStatus
import tma.udrive.model.services.DriverService
import tma.udrive.ui.common.categoryselector.CardCategorySelectorView
import tma.udrive.ui.monobank.flow.MonobankFlowController
import tma.udrive.ui.monobank.flow.MonobankFlowEnvironment
import tma.udrive.ui.monobank.flow.MonobankFlowState
import tma.udrive.ui.monobank.flow.MonobankFlowViewCarrier

/**
 * Subclasses supply only goToAuthorization. The status request, the NotAuthorized failure, and
 * both the flow carrier and the flow environment all route to it.
 */
abstract class MonobankViewCarrier : GenerativeViewCarrier.UnitState() {

    /**
     * One controller per carrier. The flow view carrier exposes this same instance as its
     * controller, and initSubject opens it with this carrier's environment.
     */
    private val flowController = MonobankFlowController()

    /**
     * Maps flow state changes onto this screen's texts. ChangeCategory shows the change notice. An
     * Active state whose category differs from the one the server reported shows the "changed"
     * message. NotActive shows the plain info text. Any other state is ignored.
     */
    private val flowViewCarrier = object : MonobankFlowViewCarrier() {

        override fun onStateChange(state: MonobankFlowState) {
            when (state) {
                is MonobankFlowState.ChangeCategory -> {
                    onUserChangeCashBackCategory(true)
                }
                is MonobankFlowState.Active -> {

                    // currentState stays null until a status with Active or WaitingForConfirmation
                    // cashback arrives. Before that, no Active state produces the changed message,
                    // and neither does one that repeats the server's category.
                    if (currentState != null && state.selectedCashbackCategory != currentState) {
                        onCashBackCategoryChanged(state.selectedCashbackCategory)
                    }
                }
                is MonobankFlowState.NotActive -> {
                    onCashBackNotActive()
                }
                else -> {}
            }
        }

        override val controller get() = flowController

        override fun goToAuthorization() {
            this@MonobankViewCarrier.goToAuthorization()
        }

        // The flow reports whether cashback is active. This switches between the active layout and
        // the info text.
        override fun notifyIsCashbackActive(isCashbackActive: Boolean) {
            this@MonobankViewCarrier.onCashbackStatusChanged(isCashbackActive)
        }
    }

    /**
     * Both getters return the same objects on every access, so the environment and onUpdateState
     * work with the same API and storage.
     */
    private val monobankApi: MonobankApi get() = UDriveAndroidMonobankApi
    private val authStorage: AuthStorage get() = AndroidAuthStorage

    /**
     * The layout is inflated once. apply runs the setup with the inflated view as receiver, so
     * findViewById and context refer to that view.
     */
    override fun initSubject() = inflateView(R.layout.monobank).apply {

        findViewById<ImageView>(R.id.backButton).setOnClickListener { activity.onBackPressed() }

        // The controller is opened before any flow state is put into the container. The
        // environment forwards this carrier's auth storage, API and authorization navigation.
        flowController.open(
            subject = flowViewCarrier,
            environment = object : MonobankFlowEnvironment {
                override val authStorage get() = this@MonobankViewCarrier.authStorage
                override val monobankApi get() = this@MonobankViewCarrier.monobankApi
                override fun goToAuthorization() {
                    this@MonobankViewCarrier.goToAuthorization()
                }
            },
        )

        // Tapping the store logo starts an ACTION_VIEW intent for an external redirect link, with
        // no options bundle.
        findViewById<View>(R.id.googlePlayLogo).setOnClickListener {

            ContextCompat.startActivity(
                context,
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(
                        "https://app.adjust.com/g52t6ac?" +
                                "redirect_android=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.ftband.mono&" +
                                "redirect_ios=https%3A%2F%2Fitunes.apple.com%2Fru%2Fapp%2Fid1287005205"
                    )
                }, null
            )
        }
    }

    /**
     * Handles of the requests in flight. Each callback's onFinish clears its own field, and
     * cancelAllTasks clears both.
     */
    private var getStatusTask: Task? = null
    private var getProfileTask: Task? = null

    /**
     * Each handle is cancelled, then nulled. Calling this with nothing running does nothing.
     */
    private fun cancelAllTasks() {
        getStatusTask?.cancel()
        getStatusTask = null

        getProfileTask?.cancel()
        getProfileTask = null
    }

    /**
     * The cashback category the server reported as active or awaiting confirmation. It is the
     * reference point for spotting a category change made in the flow.
     */
    private var currentState: MonobankCashbackCategory? = null
    /**
     * Runs on every update; the state itself is Unit, so every update reloads everything. The
     * order is: cancel earlier requests, reset the views, start the profile request, install the
     * selector listener, then start the status request.
     */
    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {

        cancelAllTasks()

        // These locals are captured by both the selector listener and the status callback. While
        // userCashBackStatus is null, a selection matches neither branch of the listener and opens
        // no flow.
        var userCashBackStatus: MonobankCashbackStatus? = null
        var userCardStatus: MonobankCardStatus? = null
        var userCashBackCategory: MonobankCashbackCategory? = null
        var userActualCategory: CardCategory? = null

        // Closing the container drops the previous flow. The active layout and the info text stay
        // hidden until a new flow reports its status.
        subject.findViewById<CarrierView>(R.id.bankFlowContainer).close()
        subject.findViewById<LinearLayout>(R.id.cashbackActiveLayout).setVisibility(View.GONE)
        subject.findViewById<TextView>(R.id.cash_back_info_text_view).setVisibility(View.GONE)

        // The warning quotes the last day of the current month; in a 30-day month the day shown is
        // 30.
        subject.findViewById<TextView>(R.id.cashbackWarningTextView).setText(
            subject.context.resources.getString(
                R.string.cashbackSelectionWarning,
                getLastDayOfCurrentMonth()
            )
        )

        // Read once, so the token checks and both requests use the same storage object.
        val authStorage = authStorage

        val profileApi: ProfileApi = UDriveAndroidProfileApi

        // Without an access token the profile is not requested. The status branch below handles
        // sending the user to authorization.
        getProfileTask =
            if (authStorage.accessToken == null) {
                null
            } else {
                profileApi.getProfileJob.start(input = GetProfileInput(authStorage = authStorage), object : JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>() {
                    override fun onSuccess(output: GetProfileOutput) {
                        // Sets the car image and colour first, then sets the actual and selected
                        // category. Selection is set without animation, so the selector opens on
                        // the driver's own category.
                        changeCarType(output, subject)

                        subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                            .setActualCardCategory(output.cardCategory)

                        subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                            .setSelectedCardCategory(output.cardCategory, toAnimate = false)

                        userActualCategory = output.cardCategory

                        // The loyalty label takes the category as text from getCategoryString.
                        subject.findViewById<TextView>(R.id.loyaltyCategoryTextView).setText(
                            subject.context.resources.getString(
                                R.string.loyaltyCategory,
                                output.getCategoryString()
                            )
                        )
                    }

                    override fun onFailure(failure: GetProfileFailure) {

                        when (failure) {
                            is GetProfileFailure.NotAuthorized -> {
                            }
                            is GetProfileFailure.RegistrationNeeded -> {
                            }
                            is GetProfileFailure.ConnectionFailure -> {
                            }
                            is GetProfileFailure.ServerError -> {
                            }
                        }
                    }

                    // Clears the handle once the job reports it is finished, so a later
                    // cancelAllTasks has nothing to cancel.
                    override fun onFinish() {
                        getProfileTask = null
                    }
                })
            }

        subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView).setInteractionEnabled(true)
        // card is the newly selected category. With NotActive cashback and a Suspended card, the
        // flow becomes Active using the stored category. With NotActive and any other card status,
        // the flow becomes NotActive and offers CarAndFuel. With Active cashback, the flow becomes
        // Active with the stored category. WaitingForConfirmation matches no branch and leaves the
        // container as it is.
        subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView).setOnSelectedCategoryChangedAction { card, _ ->
            if (userCashBackStatus == MonobankCashbackStatus.NotActive) {


                // userCashBackCategory is filled only in the status callback's suspended-card
                // path, which is the same condition this branch tests.
                if (userCardStatus is MonobankCardStatus.Suspended) {

                    subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(
                        viewCarrier = flowViewCarrier,
                        state = MonobankFlowState.Active(
                            userCashBackCategory!!,
                            card
                        )
                    )

                } else {

                    subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(
                        viewCarrier = flowViewCarrier,
                        state = MonobankFlowState.NotActive(
                            MonobankCashbackCategory.CarAndFuel,
                            userCardStatus!!,
                            card
                        )
                    )
                }
            } else if (userCashBackStatus == MonobankCashbackStatus.Active) {

                subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(
                    viewCarrier = flowViewCarrier,
                    state = MonobankFlowState.Active(
                        userCashBackCategory!!,
                        card
                    )
                )
            }
        }


        // Without a token the user is sent to authorization at once and no status request is made.
        getStatusTask =
            if (authStorage.accessToken == null) {
                goToAuthorization()
                null
            } else {
                monobankApi.getStatusJob.start(GetMonobankStatusInput(authStorage = authStorage),
                    object : JobCallbackWithFailure<GetMonobankStatusOutput, GetMonobankStatusFailure>() {
                        override fun onSuccess(output: GetMonobankStatusOutput) {

                            // A NotActive status with a Suspended card still opens an Active flow,
                            // built from the suspended card's category. It records the card status
                            // and category but not currentState.
                            val cardStatus = output.cardStatus

                            val cashbackStatus = output.cashbackStatus
                            if (cashbackStatus is MonobankCashbackStatus.NotActive) {

                                if (cardStatus is MonobankCardStatus.Suspended) {

                                    subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(viewCarrier = flowViewCarrier, state = MonobankFlowState.Active(cardStatus.cashbackCategory, cardStatus = cardStatus))

                                    userCardStatus = cardStatus
                                    userCashBackCategory = cardStatus.cashbackCategory
                                } else {

                                    // Any non-suspended card under NotActive opens a NotActive
                                    // flow that offers CarAndFuel as the category.
                                    subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(
                                        viewCarrier = flowViewCarrier,
                                        state = MonobankFlowState.NotActive(
                                            MonobankCashbackCategory.CarAndFuel,
                                            cardStatus
                                        )
                                    )
                                    userCardStatus = cardStatus
                                }
                                subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView).setInteractionEnabled(true)
                            } else if (cashbackStatus is MonobankCashbackStatus.Active) {
                                // This branch expects the card status to be Active; the cast
                                // throws otherwise. After the cast, Kotlin smart-casts cardStatus,
                                // so the following lines read cashbackCategory directly.
                                subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(
                                    viewCarrier = flowViewCarrier,
                                    state = MonobankFlowState.Active((cardStatus as MonobankCardStatus.Active).cashbackCategory)
                                )
                                userCashBackCategory = cardStatus.cashbackCategory
                                subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView).setInteractionEnabled(true)
                                // Stores the server's category, so a later Active flow state with
                                // another category is treated as a user change.
                                currentState = cardStatus.cashbackCategory
                            } else if (cashbackStatus is MonobankCashbackStatus.WaitingForConfirmation) {



                                // Awaiting confirmation is shown exactly like Active, with the
                                // same cast and the same currentState update.
                                subject.findViewById<CarrierView>(R.id.bankFlowContainer).setViewCarrier(
                                    viewCarrier = flowViewCarrier,
                                    state = MonobankFlowState.Active((cardStatus as MonobankCardStatus.Active).cashbackCategory)
                                )
                                userCashBackCategory = cardStatus.cashbackCategory
                                subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView).setInteractionEnabled(true)

                                currentState = cardStatus.cashbackCategory
                                subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView).setInteractionEnabled(true)
                            }
                            // The status is stored after the branch has placed a flow, so the
                            // selector listener never sees a status without a flow in the
                            // container.
                            userCashBackStatus = cashbackStatus
                        }

                        // NotAuthorized leads to authorization. A connection failure shows a
                        // generic string. A server error shows the server's own message. Both
                        // toasts use the application context.
                        override fun onFailure(failure: GetMonobankStatusFailure) {
                            when (failure) {
                                is GetMonobankStatusFailure.NotAuthorized -> goToAuthorization()
                                is GetMonobankStatusFailure.ConnectionFailure -> Toast.makeText(
                                    BaseApplication.instance,
                                    getResString(R.string.connectionFailure),
                                    Toast.LENGTH_LONG
                                ).show()
                                is GetMonobankStatusFailure.ServerError -> Toast.makeText(
                                    BaseApplication.instance,
                                    failure.message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        override fun onFinish() {
                            getStatusTask = null
                        }
                    })
            }
    }

    /**
     * One driver service gets its own car drawable and green bottom colour. Every other service
     * gets the default car drawable and yellow.
     */
    private fun changeCarType(output: GetProfileOutput, subject: View) {

        if (output.userService == DriverService.BOLT) {
            subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                .setCarImage(
                    ResourcesCompat.getDrawable(
                        subject.context.resources,
                        R.drawable.car_bolt_color,
                        null
                    )
                )
            subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                .setBottomViewColor(
                    ResourcesCompat.getColor(
                        subject.context.resources,
                        R.color.bolt_green_color,
                        null
                    )
                )
        } else {
            subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                .setCarImage(
                    ResourcesCompat.getDrawable(
                        subject.context.resources,
                        R.drawable.car_udrive_color,
                        null
                    )
                )
            subject.findViewById<CardCategorySelectorView>(R.id.categorySelectorView)
                .setBottomViewColor(
                    ResourcesCompat.getColor(
                        subject.context.resources,
                        R.color.uDriveYellow,
                        null
                    )
                )
        }
    }


    /**
     * Shows exactly one of the two views: the active layout when cashback is active, otherwise the
     * info text.
     */
    internal fun onCashbackStatusChanged(isCashbackActive: Boolean) {
        if (isCashbackActive) {
            subject.findViewById<LinearLayout>(R.id.cashbackActiveLayout).setVisibility(View.VISIBLE)
            subject.findViewById<TextView>(R.id.cash_back_info_text_view).setVisibility(View.GONE)

        } else {
            subject.findViewById<LinearLayout>(R.id.cashbackActiveLayout).setVisibility(View.GONE)
            subject.findViewById<TextView>(R.id.cash_back_info_text_view).setVisibility(View.VISIBLE)
        }
    }

    /**
     * With true, hides the warning and shows the change notice dated the first day of next month.
     * With false, the change notice is hidden and the warning shown again.
     */
    internal fun onUserChangeCashBackCategory(isUserWantToChangeCashbackCategory: Boolean) {
        if (isUserWantToChangeCashbackCategory) {
            subject.findViewById<TextView>(R.id.cashbackWarningTextView).setVisibility(View.GONE)
            subject.findViewById<TextView>(R.id.cash_back_changing_info_text_view).setVisibility(View.VISIBLE)
            subject.findViewById<TextView>(R.id.cash_back_changing_info_text_view).setText(
                String.format(
                    getResString(R.string.cash_back_changing_info),
                    getFirstDayOfNextMonth()
                )
            )
        } else {
            subject.findViewById<TextView>(R.id.cash_back_changing_info_text_view).setVisibility(View.GONE)
            subject.findViewById<TextView>(R.id.cashbackWarningTextView).setVisibility(View.VISIBLE)
        }
    }

    /**
     * The net result is that the change notice is hidden and the info text is visible.
     */
    internal fun onCashBackNotActive() {
        subject.findViewById<TextView>(R.id.cash_back_changing_info_text_view).setVisibility(View.GONE)
        subject.findViewById<TextView>(R.id.cash_back_info_text_view).setVisibility(View.GONE)
        subject.findViewById<TextView>(R.id.cash_back_info_text_view).setVisibility(View.VISIBLE)

    }

    internal fun onCashBackCategoryChanged(cashbBackCategory: MonobankCashbackCategory) {
        subject.findViewById<TextView>(R.id.cash_back_changing_info_text_view).setVisibility(View.VISIBLE)
        subject.findViewById<TextView>(R.id.cashbackWarningTextView).setVisibility(View.GONE)
        // CarAndFuel maps to the car-and-gas label. Every other category maps to the products
        // label.
        val category = if (cashbBackCategory == MonobankCashbackCategory.CarAndFuel) {
            getResString(R.string.cashbackCategoryCarAndGas)
        } else {
            getResString(R.string.cashbackCategoryProducts)

        }
        // The format arguments are filled in order: first day of next month, category label, then
        // last day of this month.
        val changeMessage = String.format(
            getResString(R.string.cash_back_changed_info),
            getFirstDayOfNextMonth(),
            category,
            getLastDayOfCurrentMonth()
        )
        val spannable = SpannableString(changeMessage)
        val foregroundSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                subject.context,
                R.color.uDriveYellow
            )
        )
        // The colour and bold spans both cover the text from the start up to and including the
        // first "!". With "!" at index 9, each span covers 0 to 10.
        spannable.setSpan(
            foregroundSpan,
            0,
            changeMessage.indexOf("!") + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannable.setSpan(
            boldSpan,
            0,
            changeMessage.indexOf("!") + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        subject.findViewById<TextView>(R.id.cash_back_changing_info_text_view).setText(spannable)
    }

    protected abstract fun goToAuthorization()

    /**
     * Cancelling first stops request callbacks from writing into a closed view. The flow container
     * is closed after that.
     */
    override fun onClose() {
        cancelAllTasks()
        subject.findViewById<CarrierView>(R.id.bankFlowContainer).close()
    }


    private fun getLastDayOfCurrentMonth(): String {
        val calendar = Calendar.getInstance()

        // getActualMaximum follows the month and leap year, giving 28 to 31. For example, February
        // of a leap year gives 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))


        // The date is formatted as day, full month name and year. Russian is used when the current
        // language is "ru"; every other language gets Ukrainian.
        return if (currentLocale.language == "ru") {
            SimpleDateFormat("dd MMMM yyyy", Locale("ru")).format(calendar.time)
        } else {
            SimpleDateFormat("dd MMMM yyyy", Locale("uk", "UA")).format(calendar.time)
        }

    }

    private fun getFirstDayOfNextMonth(): String {
        val calendar = Calendar.getInstance()

        // Calendar.add keeps the day within the next month (31 January gives the end of February)
        calendar.add(Calendar.MONTH, 1)
        // The actual minimum of DAY_OF_MONTH is the first day, so the result is the first of next
        // month in the same locale choice as above.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))

        return if (currentLocale.language == "ru") {
            SimpleDateFormat("dd MMMM yyyy", Locale("ru")).format(calendar.time)
        } else {
            SimpleDateFormat("dd MMMM yyyy", Locale("uk", "UA")).format(calendar.time)
        }

    }

    /**
     * Converts the profile's card category to its label text. The when has no else, so it must
     * list every CardCategory value to compile.
     */
    private fun GetProfileOutput.getCategoryString(): String {
        return when (cardCategory) {
            CardCategory.Start -> {
                "Start"
            }
            CardCategory.A -> {
                "A"
            }
            CardCategory.B -> {
                "B"
            }
            CardCategory.C -> {
                "C"
            }
            CardCategory.D -> {
                "D"
            }
        }
    }
}
