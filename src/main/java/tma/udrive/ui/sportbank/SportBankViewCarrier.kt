/*
 * Shows a cashback screen for a partner bank. On each resume it hides the banner, flow and fee
 * sections, then requests the user's profile and the bank's resource texts in parallel. Only when
 * both have arrived does it fill the banner's bottom info and slide the three sections in one
 * after another. The profile result builds a MainBannerViewCarrier and a SportBankFlowViewCarrier,
 * and the flow carrier's callbacks delegate back here for the bottom action button, the info popup
 * and navigation to the bank app or store. Every request is held in a Task field that its onFinish
 * clears, and onClose cancels them all and closes both child containers.
 */
package tma.udrive.ui.sportbank

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.text.HtmlCompat

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.popup.PopupCarrier
import ic.android.ui.popup.activity.showPopup
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.ui.viewcarrier.ViewCarrier
import ic.android.util.units.screenDensity
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import ic.pattern.carrier.GenerativeCarrier

import tma.udrive.R
import tma.udrive.io.analytics.AnalyticsApi
import tma.udrive.io.analytics.newevent.NewEventFailure
import tma.udrive.io.analytics.newevent.NewEventInput
import tma.udrive.io.analytics.udrive.UDriveAndroidAnalyticsApi
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.profile.ProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.io.profile.getprofile.GetProfileOutput
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.io.sportbank.SportBankApi
import tma.udrive.io.sportbank.changecategory.ChangeCategoryFailure
import tma.udrive.io.sportbank.changecategory.ChangeCategoryInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesFailure
import tma.udrive.io.sportbank.resources.GetSportBankResourcesInput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesOutput
import tma.udrive.io.sportbank.udriveapi.UDriveAndroidSportBankApi
import tma.udrive.model.partners.bank.BankPartnerDynamicDiscount
import tma.udrive.model.sportbank.SportBankBottomBtnStatus
import tma.udrive.model.sportbank.SportBankCardStatus
import tma.udrive.model.sportbank.SportBankCashbackCategory
import tma.udrive.newlogic.utils.showCustomToast
import tma.udrive.ui.sportbank.banner.MainBannerViewCarrier
import tma.udrive.ui.sportbank.dialog.SportBankInfoDialogCarrier
import tma.udrive.ui.sportbank.flow.SportBankFlowViewCarrier
import tma.udrive.util.browse

/**
 * With a Unit state there is nothing for onUpdateState to render, so every visible change is made
 * imperatively from request callbacks and click handlers. Subclasses supply the discount data and
 * the way to reach authorization.
 */
abstract class SportBankViewCarrier : GenerativeViewCarrier.UnitState() {

    /**
     * One package name serves both the installed-app check through PackageManager and the store
     * URLs built in goToSportBank.
     */
    private val packageNameSportBankApp = "com.dyvotech.sportbank"

    /**
     * Assigned only in the profile success callback. toActiveNewCategory and showToastInfo read
     * it, so they assume the profile has already loaded. The resources callback reads it only once
     * bannerViewCarrier is non-null, and that field is set in the same callback right after this
     * one.
     */
    private lateinit var mProfile: GetProfileOutput
    /**
     * Together with resources, this marks which half of the parallel load has finished. Both are
     * reset to null on every resume, so the show animation waits for fresh results.
     */
    private var bannerViewCarrier: MainBannerViewCarrier? = null
    private var resources: GetSportBankResourcesOutput? = null

    /**
     * Each request field holds the running task so that cancelAllTasks can stop it; the task's own
     * onFinish sets the field back to null.
     */
    private var getResourcesTask: Task? = null
    private var getProfileTask: Task? = null
    private var changeCategoryTask: Task? = null
    private var analyticsEventTask: Task? = null
    /**
     * Handle of the info popup, kept so that closing the screen also dismisses it. Only the latest
     * popup is held, because each openInfoDialog call overwrites it.
     */
    private var popUpTask: Cancelable? = null

    /**
     * Set to false when a category change reports the NotExistUser card status, and to true for
     * any other status. When the bank app is not installed, goToSportBank uses it to choose
     * between the store listing and the fixed link.
     */
    var isCashBackActive = true

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds this
     * carrier. It is used only to delay the staggered show animations.
     */
    private var handler = Handler()

    /**
     * These getters return the same singleton objects on every access. They are also handed
     * unchanged to each SportBankFlowViewCarrier built below.
     */
    private val authStorage: AuthStorage get() = AndroidAuthStorage
    private val sportBankApi: SportBankApi get() = UDriveAndroidSportBankApi
    private val analyticsApi: AnalyticsApi get() = UDriveAndroidAnalyticsApi

    /**
     * Passed to the banner and used by showToastInfo to look up the cashback rate for the
     * profile's card category; it may be null.
     */
    protected abstract val bankDiscount: BankPartnerDynamicDiscount?
    protected abstract fun goToAuthorization()

    /**
     * Inflates the screen layout and sends the back arrow to the activity's normal back handling.
     */
    override fun initSubject(): View {
        return inflateView(R.layout.sportbank).also { subject ->
            subject.findViewById<ImageView>(R.id.backButton).setOnClickListener {
                activity.onBackPressed()
            }
        }
    }

    /**
     * Cancels every pending request and the popup and nulls each field, so no field is left
     * pointing at a cancelled task.
     */
    private fun cancelAllTasks() {
        getProfileTask?.cancel()
        getProfileTask = null
        getResourcesTask?.cancel()
        getResourcesTask = null
        changeCategoryTask?.cancel()
        changeCategoryTask = null
        analyticsEventTask?.cancel()
        analyticsEventTask = null
        popUpTask?.cancel()
        popUpTask = null
    }

    /**
     * Each resume starts over: it hides the sections, forgets the previous banner and resources,
     * and reloads both halves.
     */
    override fun onResume() {
        super.onResume()
        // Must run before the reload, so that the slide-in animation always starts from the
        // hidden, off-screen positions.
        toDefaultAnimationState(subject)

        // Clearing both halves here means toShowViewAnimation cannot fire until both new results
        // have arrived.
        bannerViewCarrier = null
        resources = null
        showDynamicValue(subject)
    }

    /**
     * Cancels pending work first so that no late callback touches the containers after they are
     * closed.
     */
    override fun onClose() {
        cancelAllTasks()
        subject.findViewById<CarrierView>(R.id.bankBannerContainer).close()
        subject.findViewById<CarrierView>(R.id.bankFlowContainer).close()
    }

    /**
     * Intentionally empty, because the Unit state never changes.
     */
    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {}

    /**
     * Starts the two requests, whose results may come back in either order. Each success callback
     * checks whether the other result is already present before it fills the banner's bottom info
     * and runs the animation. Without an access token the profile request is skipped and the
     * resources branch redirects, so goToAuthorization is called once, not twice.
     */
    private fun showDynamicValue(subject: View) {
        val profileApi: ProfileApi = UDriveAndroidProfileApi
        // Null when there is no token, so nothing is started and onFinish never runs for the
        // profile.
        getProfileTask =
            if (authStorage.accessToken == null) null else profileApi.getProfileJob.start(
                input = GetProfileInput(authStorage),
                callback = object : JobCallbackWithFailure<GetProfileOutput, GetProfileFailure>() {
                    override fun onSuccess(output: GetProfileOutput) {
                        mProfile = output
                        bannerViewCarrier = MainBannerViewCarrier(bankDiscount, output)
                        // Opened before its bottom info is set: opening resets that info.
                        subject.findViewById<CarrierView>(R.id.bankBannerContainer)
                            ?.setViewCarrier(bannerViewCarrier!!)
                        // If resources came first, this callback is the second half and finishes
                        // the banner and the animation; otherwise the resources callback will.
                        if (resources != null) {
                            bannerViewCarrier?.initBottomInfo(
                                subject,
                                resources!!.toUpdateTexts[mProfile.cardCategory]
                            )
                            toShowViewAnimation(subject)
                        }
                        // The flow carrier built from the profile starts with a null cashback
                        // status. The rebuilds after a category change pass the returned status
                        // instead.
                        subject.findViewById<CarrierView>(R.id.bankFlowContainer)
                            .setViewCarrier(object : SportBankFlowViewCarrier() {
                                override val authStorage = this@SportBankViewCarrier.authStorage
                                override val sportBankApi = this@SportBankViewCarrier.sportBankApi
                                override val profile = output
                                override var currentCashbackStatus: GetSportBankStatusOutput? = null
                                override fun goToSportBank() =
                                    this@SportBankViewCarrier.goToSportBank()

                                override fun goToAuthorization() =
                                    this@SportBankViewCarrier.goToAuthorization()

                                override fun isSportBankAppDownloaded() =
                                    this@SportBankViewCarrier.isSportBankAppDownloaded()

                                override fun onBottomActionChanged(status: SportBankBottomBtnStatus) =
                                    this@SportBankViewCarrier.onBottomActionChanged(status)

                                override fun openInfoDialog(
                                    cashBackCategory: SportBankCashbackCategory,
                                    details: String,
                                    title: String
                                ) =
                                    this@SportBankViewCarrier.openInfoDialog(
                                        cashBackCategory, details, title
                                    )
                            })
                    }

                    // Only a server error is shown to the user. Authorization and connection
                    // failures pass silently here because the resources request reports them
                    // itself.
                    override fun onFailure(throwable: GetProfileFailure) = when (throwable) {
                        is GetProfileFailure.NotAuthorized,
                        is GetProfileFailure.RegistrationNeeded,
                        is GetProfileFailure.ConnectionFailure -> Unit
                        is GetProfileFailure.ServerError -> Toast.makeText(
                            BaseApplication.instance,
                            throwable.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    override fun onFinish() {
                        getProfileTask = null
                    }
                }
            )
        // The second half of the parallel load. It is also the branch that redirects to
        // authorization when the token is missing.
        getResourcesTask =
            if (authStorage.accessToken == null) {
                goToAuthorization()
                null
            } else
                sportBankApi.getResourcesJob.start(
                    input = GetSportBankResourcesInput(authStorage),
                    callback = object :
                        JobCallbackWithFailure<GetSportBankResourcesOutput, GetSportBankResourcesFailure>() {
                        override fun onSuccess(output: GetSportBankResourcesOutput) {
                            resources = output
                            if (resources != null) {
                                // Fills the bottom info only when the profile has already arrived;
                                // that same check protects the read of mProfile.cardCategory.
                                if (bannerViewCarrier != null)
                                    bannerViewCarrier?.initBottomInfo(
                                        subject,
                                        output.toUpdateTexts[mProfile.cardCategory]
                                    )
                                // Does nothing if the profile is still pending, since
                                // toShowViewAnimation checks both halves itself; the profile
                                // callback then animates later.
                                toShowViewAnimation(subject)
                            }
                            // The fee texts do not depend on the profile, so they are filled as
                            // soon as resources land.
                            showResourcesView()
                        }

                        // NotFound and ConnectionFailure both show the generic connection-failure
                        // text, while server errors show the server's message.
                        override fun onFailure(throwable: GetSportBankResourcesFailure) = when (throwable) {
                            is GetSportBankResourcesFailure.NotAuthorized ->
                                goToAuthorization()
                            is GetSportBankResourcesFailure.NotFound,
                            is GetSportBankResourcesFailure.ConnectionFailure -> Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            ).show()
                            is GetSportBankResourcesFailure.ServerError -> Toast.makeText(
                                BaseApplication.instance,
                                throwable.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onFinish() {
                            getResourcesTask = null
                        }
                    }
                )
    }

    /**
     * Copies eleven resource strings into their TextViews. If resources is null, each view is set
     * to null text, which clears it.
     */
    fun showResourcesView() {
        subject.findViewById<TextView>(R.id.cardIssuance).text = resources?.cardIssuance
        subject.findViewById<TextView>(R.id.replenishmentPhone).text =
            resources?.replenishmentPhone
        subject.findViewById<TextView>(R.id.transfer).text = resources?.transfer
        subject.findViewById<TextView>(R.id.cashAtmPersonal).text = resources?.cashAtmPersonal
        subject.findViewById<TextView>(R.id.cashAtmCredit).text = resources?.cashAtmCredit
        subject.findViewById<TextView>(R.id.creditLimit).text = resources?.creditLimit
        subject.findViewById<TextView>(R.id.creditPercent).text = resources?.creditPercent
        subject.findViewById<TextView>(R.id.balancePercent).text = resources?.balancePercent
        subject.findViewById<TextView>(R.id.sportSupport).text = resources?.sportSupport
        subject.findViewById<TextView>(R.id.chooseCashback).text = resources?.chooseCashback
        subject.findViewById<TextView>(R.id.paymentToBudget).text = resources?.paymentToBudget
    }

    /**
     * Clears the old click listener first, so a Gone status leaves no stale action behind. The
     * visibility checks stop the slide animation from restarting when the button is already in its
     * target state. For example, a ToActivate status while the button is visible only swaps the
     * label and the listener.
     */
    fun onBottomActionChanged(status: SportBankBottomBtnStatus) {
        subject.findViewById<TextView>(R.id.bottomBtn).setOnClickListener(null)
        when (status) {
            is SportBankBottomBtnStatus.Gone ->
                if (subject.findViewById<RelativeLayout>(R.id.bottomBtnWrap).visibility ==
                    View.VISIBLE
                ) {
                    // The wrapper becomes GONE only after the slide-down animation ends.
                    hideActionButton()
                }
            is SportBankBottomBtnStatus.ToActivate -> {
                if (subject.findViewById<RelativeLayout>(R.id.bottomBtnWrap).visibility ==
                    View.GONE
                ) {
                    showActionButton()
                }
                subject.findViewById<TextView>(R.id.bottomBtn)
                    .text = getResString(R.string.sport_to_active_cashback)
                subject.findViewById<TextView>(R.id.bottomBtn).setOnClickListener {
                    // The listener captures the category carried by this particular status object.
                    toActiveNewCategory(status.newCategory)
                }
            }
            is SportBankBottomBtnStatus.ToSportBank -> {
                if (subject.findViewById<RelativeLayout>(R.id.bottomBtnWrap).visibility ==
                    View.GONE
                ) {
                    showActionButton()
                }
                // The label reflects whether the bank app is installed at the moment the status
                // arrives.
                if (isSportBankAppDownloaded())
                    subject.findViewById<TextView>(R.id.bottomBtn)
                        .text = getResString(R.string.sport_go_to_app)
                else {
                    subject.findViewById<TextView>(R.id.bottomBtn)
                        .text = getResString(R.string.sport_to_save_bank_app)
                }
                subject.findViewById<TextView>(R.id.bottomBtn)
                    .setOnClickListener {
                        goToSportBank()
                    }
            }
        }
    }

    /**
     * Sends the chosen cashback category to the server. Its result either switches the screen to
     * the not-registered flow or confirms the change. Without a token it redirects to
     * authorization and starts nothing.
     */
    private fun toActiveNewCategory(category: SportBankCashbackCategory) {
        changeCategoryTask =
            if (authStorage.accessToken == null) {
                goToAuthorization()
                null
            } else
                sportBankApi.changeCategoryJob.start(
                    input = ChangeCategoryInput(authStorage, category),
                    callback = object :
                        JobCallbackWithFailure<GetSportBankStatusOutput, ChangeCategoryFailure>() {
                        override fun onSuccess(output: GetSportBankStatusOutput) {
                            // NotExistUser marks cashback as inactive, rebuilds the flow with the
                            // returned status, opens the registration dialog and shows the
                            // go-to-bank button.
                            if (output.cardStatus == SportBankCardStatus.NotExistUser) {
                                isCashBackActive = false
                                subject.findViewById<CarrierView>(R.id.bankFlowContainer)
                                    .setViewCarrier(object : SportBankFlowViewCarrier() {
                                        override val authStorage =
                                            this@SportBankViewCarrier.authStorage
                                        override val sportBankApi =
                                            this@SportBankViewCarrier.sportBankApi
                                        override val profile = mProfile
                                        // Unlike the flow carrier built on profile load, this one
                                        // starts from the status that the change request returned.
                                        override var currentCashbackStatus: GetSportBankStatusOutput? = output
                                        override fun goToSportBank() =
                                            this@SportBankViewCarrier.goToSportBank()

                                        override fun goToAuthorization() =
                                            this@SportBankViewCarrier.goToAuthorization()

                                        override fun isSportBankAppDownloaded() =
                                            this@SportBankViewCarrier.isSportBankAppDownloaded()

                                        override fun onBottomActionChanged(status: SportBankBottomBtnStatus) =
                                            this@SportBankViewCarrier.onBottomActionChanged(
                                                status
                                            )

                                        override fun openInfoDialog(
                                            cashBackCategory: SportBankCashbackCategory,
                                            details: String,
                                            title: String
                                        ) =
                                            this@SportBankViewCarrier.openInfoDialog(
                                                cashBackCategory, details, title
                                            )
                                    })

                                // A 400 response carries its own title and details. Otherwise the
                                // empty text makes openInfoDialog fall back to the registration
                                // strings for the Empty category.
                                if (output.is400) {
                                    openInfoDialog(
                                        cashbackCategory = SportBankCashbackCategory.Empty,
                                        text = output.requestDetails,
                                        titleBack = output.requestTitle
                                    )
                                } else {
                                    openInfoDialog(
                                        cashbackCategory = SportBankCashbackCategory.Empty,
                                        text = "",
                                        titleBack = ""
                                    )
                                }
                                // Switches the bottom button to lead to the bank app or the store,
                                // depending on the install check.
                                onBottomActionChanged(SportBankBottomBtnStatus.ToSportBank)
                            } else {
                                // Any other card status counts as success: a toast confirms the
                                // new category, the button hides, and the flow is rebuilt with the
                                // new status.
                                isCashBackActive = true
                                showToastInfo(bankDiscount, category)
                                onBottomActionChanged(SportBankBottomBtnStatus.Gone)
                                // The current flow carrier is closed explicitly before the
                                // replacement is installed in the same container.
                                subject.findViewById<CarrierView>(R.id.bankFlowContainer).close()
                                subject.findViewById<CarrierView>(R.id.bankFlowContainer)
                                    .setViewCarrier(object : SportBankFlowViewCarrier() {
                                        override val authStorage =
                                            this@SportBankViewCarrier.authStorage
                                        override val sportBankApi =
                                            this@SportBankViewCarrier.sportBankApi
                                        override val profile = mProfile
                                        override var currentCashbackStatus: GetSportBankStatusOutput? = output
                                        override fun goToSportBank() =
                                            this@SportBankViewCarrier.goToSportBank()

                                        override fun goToAuthorization() =
                                            this@SportBankViewCarrier.goToAuthorization()

                                        override fun isSportBankAppDownloaded() =
                                            this@SportBankViewCarrier.isSportBankAppDownloaded()

                                        override fun onBottomActionChanged(status: SportBankBottomBtnStatus) =
                                            this@SportBankViewCarrier.onBottomActionChanged(
                                                status
                                            )

                                        override fun openInfoDialog(
                                            cashBackCategory: SportBankCashbackCategory,
                                            details: String,
                                            title: String
                                        ) =
                                            this@SportBankViewCarrier.openInfoDialog(
                                                cashBackCategory, details, title
                                            )
                                    })
                            }
                        }

                        // A NotAuthorized failure goes to authorization; connection failures and
                        // server errors show a toast.
                        override fun onFailure(throwable: ChangeCategoryFailure) = when (throwable) {
                            is ChangeCategoryFailure.NotAuthorized ->
                                goToAuthorization()
                            is ChangeCategoryFailure.ConnectionFailure -> Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            ).show()
                            is ChangeCategoryFailure.ServerError -> Toast.makeText(
                                BaseApplication.instance,
                                throwable.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onFinish() {
                            changeCategoryTask = null
                        }
                    }
                )
    }

    /**
     * There are three outcomes. If the app is installed, it opens the app through its URI scheme.
     * If not, and cashback is active, it opens the store page, falling back to the web store URL
     * when browse throws ActivityNotFoundException for the market scheme. Otherwise it opens the
     * fixed link and logs an analytics event.
     */
    fun goToSportBank(){
        if (isSportBankAppDownloaded()) {
            activity.browse("sportbank://sportbank.com.ua/cashback")
        } else {
            if (isCashBackActive) {
                try {
                    activity.browse("market://details?id=" + packageNameSportBankApp)
                } catch (e: ActivityNotFoundException) {
                    activity.browse(
                        "https://play.google.com/store/apps/details?id=" + packageNameSportBankApp
                    )
                }
            } else {
                activity.browse(
                    "https://bit.ly/3IxXmMk"
                )
                // The analytics event is recorded only on this branch.
                startAnalyticsEvent("buttonClick", "download-sportbank-app")
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is turned into false.
     */
    fun isSportBankAppDownloaded(): Boolean {
        val pm = activity.packageManager
        var app_installed: Boolean
        try {
            pm.getPackageInfo(packageNameSportBankApp, 0)
            app_installed = true
        } catch (e: PackageManager.NameNotFoundException) {
            app_installed = false
        }
        return app_installed
    }

    /**
     * Looks up the discount entry for the profile's card category. It then formats an HTML string
     * resource with that entry's cashback rate and the display name of the newly chosen category,
     * and shows it as a custom toast.
     */
    private fun showToastInfo(
        bankDiscount: BankPartnerDynamicDiscount?,
        cashBackCategory: SportBankCashbackCategory
    ) {
        val cashBackItem = bankDiscount?.parseCardCategoryToMap()
            ?.get(mProfile.cardCategory)
        // FROM_HTML_MODE_COMPACT parses the resource's markup into styled text.
        val spanned = HtmlCompat.fromHtml(
            subject.context.resources.getString(
                R.string.sport_change_cashback,
                cashBackItem?.cashBackRate.toString(),
                cashBackCategory.toRealNameString()
            ), HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        showCustomToast(activity, subject, spanned)
    }

    /**
     * Non-empty text always wins, and titleBack becomes the title even when it is empty. With
     * empty text, the Fuel, Food and Empty categories pick their own title and description
     * resources. Any other category leaves both empty.
     */
    fun openInfoDialog(
        cashbackCategory: SportBankCashbackCategory,
        text: String,
        titleBack: String
    ) {
        var title = ""
        var description = ""

        if (text.isNotEmpty()) {
            title = titleBack
            description = text
        } else {
            when (cashbackCategory) {
                SportBankCashbackCategory.Fuel -> {
                    title = getResString(R.string.sport_cashback_gas_dash)
                    description = getResString(R.string.sport_info_dialog_azs)
                }

                SportBankCashbackCategory.Food -> {
                    title = getResString(R.string.cashbackCategoryProducts)
                    description = getResString(R.string.sport_info_dialog_goods)
                }

                SportBankCashbackCategory.Empty -> {
                    title = getResString(R.string.sport_to_register)
                    description = getResString(R.string.sport_to_register_details)
                }

                else -> {}
            }
        }

        // The handle is stored so that cancelAllTasks can dismiss the popup when the screen
        // closes.
        popUpTask = activity.showPopup(
            object : PopupCarrier<Unit>() {
                override val initialViewState = Unit

                override fun initViewCarrier(): GenerativeCarrier<View, Unit, ViewCarrier.Environment, *> {
                    // Captures the PopupCarrier so that the dialog's closePopup reaches it and not
                    // the anonymous dialog object.
                    val carrier = this
                    return object : SportBankInfoDialogCarrier(
                        title = title,
                        description = description,
                        isInstallSportBankApp = this@SportBankViewCarrier.isSportBankAppDownloaded()
                    ) {
                        override fun closePopup() = carrier.closePopup()
                        override fun goToBank() = this@SportBankViewCarrier.goToSportBank()
                    }
                }

                override fun onClosePopup() = Unit
            },
            isCloseable = true,
            backgroundTintColorArgb = BaseApplication.instance.resources.getColor(R.color.dialogTint),
        )
    }

    /**
     * Sends an analytics event of the given type and source. With no token it redirects to
     * authorization instead.
     */
    private fun startAnalyticsEvent(typeStr: String, sourceStr: String) {
        analyticsEventTask =
            if (authStorage.accessToken == null) {
                goToAuthorization()
                null
            } else
                analyticsApi.newEventJob.start(
                    input = NewEventInput(authStorage, typeStr, sourceStr),
                    callback = object :
                        JobCallbackWithFailure<Unit, NewEventFailure>() {
                        // Success needs no UI response.
                        override fun onSuccess(output: Unit) = Unit

                        override fun onFailure(throwable: NewEventFailure) = when (throwable) {
                            is NewEventFailure.NotAuthorized ->
                                goToAuthorization()
                            is NewEventFailure.ConnectionFailure -> Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            ).show()
                            is NewEventFailure.ServerError -> Toast.makeText(
                                BaseApplication.instance,
                                throwable.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onFinish() {
                            analyticsEventTask = null
                        }
                    }
                )
    }

    /**
     * Slides the wrapper down by its own height, then sets it to GONE in onAnimationEnd so it no
     * longer takes up layout space.
     */
    private fun hideActionButton() {
        subject.findViewById<RelativeLayout>(R.id.bottomBtnWrap)
            .animate()
            .translationY(subject.findViewById<RelativeLayout>(R.id.bottomBtnWrap).height.toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    subject.findViewById<RelativeLayout>(R.id.bottomBtnWrap).visibility = View.GONE
                }
            })
    }

    /**
     * The wrapper is made visible before it animates, so the slide back to zero offset can be
     * seen.
     */
    private fun showActionButton() {
        subject.findViewById<RelativeLayout>(R.id.bottomBtnWrap).visibility = View.VISIBLE
        subject.findViewById<RelativeLayout>(R.id.bottomBtnWrap)
            .animate()
            .translationY(0F)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
    }

    /**
     * Makes each of the three sections transparent and moves it left by its own measured width
     * plus 16 dp, which places it fully off-screen. For example, a width of 1000 px at density 3
     * gives a translationX of -1048.
     */
    private fun toDefaultAnimationState(subject: View) {
        (subject.findViewById<CarrierView>(R.id.bankBannerContainer))?.alpha = 0F
        (subject.findViewById<CarrierView>(R.id.bankBannerContainer))?.translationX =
            -(subject.findViewById<CarrierView>(R.id.bankBannerContainer)).measuredWidth.toFloat() - 16 * screenDensity

        (subject.findViewById<CarrierView>(R.id.bankFlowContainer))?.alpha = 0F
        (subject.findViewById<CarrierView>(R.id.bankFlowContainer))?.translationX =
            -(subject.findViewById<CarrierView>(R.id.bankFlowContainer)).measuredWidth.toFloat() - 16 * screenDensity
        (subject.findViewById<LinearLayout>(R.id.bankFee))?.alpha = 0F
        (subject.findViewById<LinearLayout>(R.id.bankFee))?.translationX =
            -(subject.findViewById<LinearLayout>(R.id.bankFee)).measuredWidth.toFloat() - 16 * screenDensity
    }

    /**
     * Runs only when both the resources and the banner exist. It then staggers the banner, the
     * flow and the fee sections at 0, 300 and 800 ms.
     */
    fun toShowViewAnimation(subject: View) {
        if (resources != null) {
            if (bannerViewCarrier != null) {
                toShowViewAnimationItem((subject.findViewById<CarrierView>(R.id.bankBannerContainer)!!), 0L)
                toShowViewAnimationItem((subject.findViewById<CarrierView>(R.id.bankFlowContainer)!!), 300L)
                toShowViewAnimationItem((subject.findViewById<LinearLayout>(R.id.bankFee)!!), 800L)
            }
        }
    }

    private fun toShowViewAnimationItem(subject: View, sleep: Long) {
        // The delays are posted to the main thread's handler so the stagger does not block the UI;
        // each item starts 0, 300 or 800 ms after the call and then animates for 500 ms.
        handler.postDelayed({
            subject.animate().alpha(100F).translationX(0F).setDuration(500)
        }, sleep)
    }
}
