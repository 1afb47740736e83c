/*
 * Hosts the main dashboard screen, routes its navigation requests to other screens, and resolves
 * incoming links to partner screens or a web view. A MainViewCarrier supplies the views and logic,
 * and this activity gives it API objects and navigation callbacks. onCreate starts two background
 * loads, one for the partner map and one for the goods list; both are kept in lateinit fields that
 * are read only after an isInitialized check. On each resume, flags in AndroidAuthStorage decide
 * whether an in-layout prompt, a full dialog or a success dialog is shown, and onDestroy cancels
 * any loads still running.
 */
package tma.udrive.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.navigation.StartActivityMode
import ic.android.ui.viewcarrier.CarrierActivity
import ic.android.util.handler.globalHandler
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.base.jcollections.length
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import java.util.Locale
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.dashboardbanners.android.AndroidDashboardBannersApi
import tma.udrive.io.dashboardbanners.udriveapi.android.UDriveAndroidDashboardBannersApi
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.getnew.GetGoodsOutput
import tma.udrive.io.goods.udriveapi.android.UDriveAndroidGoodsApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.udriveapi.android.UDriveAndroidImageApi
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.udriveapi.android.UDriveAndroidNotificationsApi
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.io.partners.legacy.LegacyPartnerRepository
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.pages.GetCommonPartnersOutput
import tma.udrive.io.partners.udriveapi.android.UDriveAndroidCommonPartnersApi
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.udriveapi.UDriveAndroidProfileApi
import tma.udrive.model.dashboardbanners.StaticBanner
import tma.udrive.model.partners.AbstractPartner
import tma.udrive.model.partners.PartnerCategory
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.model.services.DriverService
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.gasstation.GasStationActivity
import tma.udrive.ui.monobank.MonobankActivity
import tma.udrive.ui.notifications.details.NotificationDetailsPageActivity
import tma.udrive.ui.notifications.history.NotificationsHistoryActivity
import tma.udrive.ui.partner.PartnerActivity
import tma.udrive.ui.profile.ProfileActivity
import tma.udrive.ui.service.ServiceActivity
import tma.udrive.ui.sportbank.SportBankActivity
import tma.udrive.ui.webview.WebViewActivity
import tma.udrive.util.DateUtils
import tma.udrive.util.openAdditionalAuthActivity
import tma.udrive.util.showAdditionalAuthDialog
import tma.udrive.util.showSuccessAuthDialog

/**
 * The activity is also the owner of the two load tasks, so both end with it.
 */
class MainActivity : CarrierActivity.UnitState() {

    companion object {
        /**
         * Opens the dashboard from any context with an empty extras bundle. Because mode is fixed
         * to AddToCurrentTask, the new-task flags are not added and the screen joins the caller's
         * task.
         */
        fun start(context: Context) {
            val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
            val intent = Intent(context, MainActivity::class.java)
            if (mode == StartActivityMode.StartInNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
            intent.putExtras(Bundle())
            context.startActivity(intent)
        }
    }

    private val authStorage = AndroidAuthStorage

    private val commonPartnersApi = UDriveAndroidCommonPartnersApi
    /**
     * Keyed by the partner code in upper case, for example "abc" is stored as "ABC", so lookups
     * from links must also be upper-cased. It is assigned only in the load's onSuccess, so it
     * stays uninitialized after a failure.
     */
    private lateinit var commonPartners: Map<String, AbstractPartner>
    /**
     * Cleared in the callback's onFinish, so a non-null value means the load may still be running
     * and can be cancelled.
     */
    private var getCommonPartnersTask: Task? = null

    private val goodsApi = UDriveAndroidGoodsApi
    /**
     * Assigned only when the goods load succeeds. Readers check isInitialized first and do
     * nothing, or fall through, while it is unset.
     */
    private lateinit var commonPartnersGoods: GetGoodsOutput
    private var getPartnersGoodsTask: Task? = null

    /**
     * Set to false once an auth-request check passes its early returns. After that, the carrier's
     * dialog callback stops running the check, and only onResume still runs it.
     */
    private var isNeedShowPopUp = true

    /**
     * The literal is an opaque ARGB colour of type Long, so toInt keeps the same 32-bit pattern
     * that Android colour ints expect.
     */
    override fun initStatusBarDecorMode() = ActivityDecorMode.Solid(0xFF1A1A1A.toInt())

    override fun initNavigationBarDecorMode() = ActivityDecorMode.Solid(0xFF1A1A1A.toInt())

    override fun initViewCarrier() = mainViewCarrier

    /**
     * Created when the activity is constructed, so it exists before onCreate assigns
     * dialogLiveData and before the load callbacks call into it. Every navigation override
     * forwards to the matching private method of the activity.
     */
    private val mainViewCarrier = object : MainViewCarrier() {

        override val authStorage: AuthStorage get() {
            return this@MainActivity.authStorage
        }

        override val profileApi: AndroidProfileApi get() {
            return UDriveAndroidProfileApi
        }

        override val notificationsApi: AndroidNotificationsApi get() {
            return UDriveAndroidNotificationsApi
        }

        override val commonPartnersApi: AndroidCommonPartnersApi get() {
            return this@MainActivity.commonPartnersApi
        }

        override val goodsApi: AndroidGoodsApi get() {
            return this@MainActivity.goodsApi
        }

        override val dashboardBannersApi: AndroidDashboardBannersApi get() {
            return UDriveAndroidDashboardBannersApi
        }

        override val imageApi: AndroidImageApi get() {
            return UDriveAndroidImageApi
        }

        override fun goToAuthorization() =
            this@MainActivity.goToAuthorization()

        override fun goToProfile() =
            this@MainActivity.goToProfile()

        override fun goToNotificationsHistory() =
            this@MainActivity.goToNotificationsHistory()

        override fun goToMonobank() =
            this@MainActivity.goToMonobank()

        override fun goToSportBank() =
            this@MainActivity.goToSportBank()

        override fun goToGasStation(gasStation: GasStationPartner) =
            this@MainActivity.goToGasStation(gasStation)

        override fun goToPartner(partner: DynamicPartner) =
            this@MainActivity.goToPartner(partner)

        override fun goToDriverService(driverService: DriverService) =
            this@MainActivity.goToDriverService(driverService)

        override fun goToNotificationDetailsPage(notificationId: Long) =
            this@MainActivity.goToNotificationDetailsPage(notificationId)

        override fun goToView(uri: Uri?) =
            this@MainActivity.goToView(uri)
    }

    private fun goToAuthorization() {
        // The isFinishing guard stops a second request from clearing the task again and opening a
        // second auth screen. finishAffinity closes this activity and the ones below it in the
        // task before the auth screen starts.
        if (!isFinishing) {
            finishAffinity()
            AuthActivity.start(this)
        }
    }

    private fun goToProfile() {
        // Started for a result, so onActivityResult can refresh the dashboard when the profile
        // changed.
        ProfileActivity.startForResult(this)
    }

    private fun goToNotificationsHistory() {
        NotificationsHistoryActivity.start(this)
    }

    private fun goToSportBank() {
        // Does nothing until the goods list has loaded.
        if (this::commonPartnersGoods.isInitialized) {
            val banks = commonPartnersGoods.banks
            val partnerCode = StaticBanner.SPORTBANK.code.toString().uppercase(Locale.getDefault())
            // Banks are indexed by upper-cased partnerCode and looked up by the static banner's
            // code. If no bank matches, the screen receives null.
            SportBankActivity.start(
                this, banks.associateBy { it.partnerCode.uppercase() }[partnerCode]
            )
        }
    }

    private fun goToMonobank() {
        MonobankActivity.start(this)
    }

    private fun goToGasStation(gasStation: GasStationPartner) {
        GasStationActivity.start(this, gasStation)
    }

    private fun goToPartner(partner: DynamicPartner) {
        PartnerActivity.start(this, partner)
    }

    private fun goToDriverService(driverService: DriverService) =
        ServiceActivity.start(this)

    private fun goToWebView(url: String) {
        WebViewActivity.start(this, url)
    }

    private fun goToNotificationDetailsPage(id: Long) {
        NotificationDetailsPageActivity.start(this, id)
    }

    private fun goToView(uri: Uri?) {
        // Every link ends in one of three places: an error toast, the partner navigation with
        // retries, or the web view.
        val uriString = uri?.toString()

        if (uri == null || uriString == null) {
            val errorMessage = getResString(R.string.something_went_wrong)
            // Show error message to user
            android.widget.Toast.makeText(BaseApplication.instance, errorMessage, android.widget.Toast.LENGTH_LONG).show()
            return
        }

        // Uri.pathSegments omits empty segments. So "/partners/abc" gives ["partners", "abc"] with
        // length 2 and the partner code "ABC", while "/partners" has length 1 and goes to the web
        // view.
        val pathSegments = uri.pathSegments
        if (pathSegments.isEmpty()) {
            val errorMessage = getResString(R.string.something_went_wrong)
            // Handle empty path case
            android.widget.Toast.makeText(BaseApplication.instance, errorMessage, android.widget.Toast.LENGTH_LONG).show()
            return
        }

        val pathOne = pathSegments[0]
        val pathTwo = pathSegments.lastOrNull()
        val pathLength = pathSegments.length

        // Check if it's a partners link (partners/CODE pattern)
        if (pathLength == 2 && pathOne.equals("partners", true)) {
            val partnerCode = pathTwo?.uppercase()
            if (partnerCode != null) {
                handleDeepLinkNavigation(uriString, partnerCode)
                return
            }
        }

        // Navigate to webview with the URL
        goToWebView(uriString)
    }

    /**
     * Handles deep link navigation. While the partner list is not loaded yet,
     * retries every 250 ms, up to 25 times, then falls back to the webview.
     */
    private fun handleDeepLinkNavigation(uriString: String, partnerCode: String, navigationAttempts: Int = 0) {
        // First try to navigate to sportbank if it's a sportbank partner
        if (this::commonPartnersGoods.isInitialized) {
            // This shortcut is taken only when the code equals the static banner's code and a bank
            // with that code has loaded. Any other code falls through to the partner map.
            commonPartnersGoods.banks
                .associateBy { it.partnerCode.uppercase() }[partnerCode]
                ?.let { banner ->
                    val sportbankCode = StaticBanner.SPORTBANK.code.toString().uppercase(Locale.getDefault())
                    if (partnerCode == sportbankCode) {
                        SportBankActivity.start(this, banner)
                        return
                    }
                }
        }

        // Check if partner data is ready
        if (this::commonPartners.isInitialized) {
            // Data is ready, navigate to the appropriate screen
            when (val partner = commonPartners[partnerCode]) {
                is GasStationPartner -> goToGasStation(partner)
                is DynamicPartner -> goToPartner(partner)
                else -> goToWebView(uriString)
            }
        } else if (navigationAttempts < 25) {
            // Partner data is not loaded yet, retry later
            globalHandler.postDelayed({
                // The counter grows by one per post, so the web view fallback comes after about 25
                // × 250 ms = 6.25 s. Each retry is posted to a handler, so the activity is not
                // blocked while waiting.
                handleDeepLinkNavigation(uriString, partnerCode, navigationAttempts + 1)
            }, 250L)
        } else {
            // Max retries reached, fall back to webview
            goToWebView(uriString)
        }
    }

    private fun cancelAllTasks() {
        // Each task is cancelled if present and then set to null, so a later call does nothing to
        // it.
        getCommonPartnersTask.let { if (it != null) it.cancel() }.also {
            getCommonPartnersTask = null
        }
        getPartnersGoodsTask.let { if (it != null) it.cancel() }.also {
            getPartnersGoodsTask = null
        }
    }

    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        val intent = this.intent
        if (intent != null) {
            // The link is handled before the loads below are started, so on a fresh launch the
            // partner map is not yet set. Link handling at startup therefore normally goes through
            // the delayed retry path.
            intent.getData()?.let {
                goToView(it)
            }
        }
        val lang = getAppLanguageCodeOrLocal()
        val category: PartnerCategory? = null
        // Both loads use the app language code, or the device locale when no app language is set,
        // so names come back in the language the UI is showing.
        getCommonPartnersTask = this.commonPartnersApi.getCommonPartnersJob.start(
            GetCommonPartnersInput(
                lang, authStorage
            ),
            object : JobCallbackWithFailure<GetCommonPartnersOutput, GetCommonPartnersFailure>() {
                override fun onFailure(failure: GetCommonPartnersFailure) {
                    // Failures are only shown as toasts on the application context. commonPartners
                    // stays uninitialized, so pending link retries run out and open the web view.
                    when (failure) {
                        is GetCommonPartnersFailure.ConnectionFailure -> {
                            val msg = getResString(R.string.connectionFailure)
                            android.widget.Toast.makeText(BaseApplication.instance, msg, android.widget.Toast.LENGTH_LONG).show()
                        }
                        is GetCommonPartnersFailure.ServerError -> {
                            val msg = failure.message
                            android.widget.Toast.makeText(BaseApplication.instance, msg, android.widget.Toast.LENGTH_LONG).show()
                        }
                    }
                }

                override fun onSuccess(output: GetCommonPartnersOutput) {
                    val staticPartners = LegacyPartnerRepository.INSTANCE.all
                    val dynamicPartners = output.dynamicPartners
                    // Static partners come after dynamic ones, and associateBy keeps the last
                    // value for a repeated key. So a static partner whose upper-cased code matches
                    // a dynamic one replaces it in the map.
                    val partners = dynamicPartners + staticPartners
                    commonPartners =
                        if (category != null)
                            partners
                                .filter { it.category == category }
                                .associateBy { it.code.uppercase() }
                        else
                            partners
                                .associateBy { it.code.uppercase() }
                }

                // Clears the field once the task is done, so cancelAllTasks does not cancel a task
                // that has already ended.
                override fun onFinish() {
                    getCommonPartnersTask = null
                }
            }
        )
        val languageCode = getAppLanguageCodeOrLocal()
        getPartnersGoodsTask = this.goodsApi.getAllGoodsJob.start(
            GetGoodsInput(authStorage, languageCode),
            object : JobCallbackWithFailure<GetGoodsOutput, GetGoodsFailure>() {
                override fun onFailure(failure: GetGoodsFailure) {
                    // The handling matches the partner load: a toast, and the goods field left
                    // unset, so the bank lookups above do nothing.
                    when (failure) {
                        is GetGoodsFailure.ConnectionFailure -> {
                            val msg = getResString(R.string.connectionFailure)
                            android.widget.Toast.makeText(BaseApplication.instance, msg, android.widget.Toast.LENGTH_LONG).show()
                        }

                        is GetGoodsFailure.ServerError -> {
                            val msg = failure.message
                            android.widget.Toast.makeText(BaseApplication.instance, msg, android.widget.Toast.LENGTH_LONG).show()
                        }
                    }
                }

                override fun onSuccess(output: GetGoodsOutput) {
                    commonPartnersGoods = output
                    commonPartnersGoods.banks.forEach {
                        // A bank is hidden only when its first goods item sets displayBanner to
                        // false. A missing goods list, an empty list or a missing flag all count
                        // as true, so the banner stays visible.
                        val goods = it.goods?.firstOrNull()?.displayBanner ?: true
                        if (!goods) {
                            mainViewCarrier.setNonVisibilityBannerItem(it.partnerCode)
                        }
                    }
                }

                override fun onFinish() {
                    getPartnersGoodsTask = null
                }
            }
        )


        // The carrier calls this lambda when it wants the dialog check. Once isNeedShowPopUp is
        // false, the call does nothing.
        mainViewCarrier.dialogLiveData = {
            if (isNeedShowPopUp)
                checkAdditionalAuth()
        }

    }



    //region Additional Auth

    override fun onResume() {
        super.onResume()
            // Runs on every resume, so the prompt reflects flags changed on other screens, for
            // example after the additional auth screen returns.
            checkAdditionalAuth()

        showSuccessDialogIfBolt()
    }

    private fun showSuccessDialogIfBolt() {
        // All four flags must be true. isEndAuth then makes the dialog show at most once, because
        // it is set and isFromPopUp is cleared before the dialog opens.
        if (AndroidAuthStorage.isAdditionalAuthComplete && AndroidAuthStorage.isSuccessAuth && AndroidAuthStorage.isFromPopUp && AndroidAuthStorage.isBoltUserService) {
            if (AndroidAuthStorage.isEndAuth) return
            AndroidAuthStorage.isFromPopUp = false
            AndroidAuthStorage.isEndAuth = true
            showSuccessAuthDialog()
        }
    }

    private fun checkAdditionalAuth() {
        showAuthRequestDialogIfBolt()
        checkUserService()
    }

    private fun checkUserService() {
        if (!AndroidAuthStorage.isBoltUserService) {
            // When the user-service flag is false, the in-layout prompt is always hidden, even if
            // an earlier check made it visible.
            findViewById<ConstraintLayout>(R.id.clMainDialogContainer)?.visibility = View.GONE
        }
    }
    private fun showAuthRequestDialogIfUklon() {
        if (AndroidAuthStorage.isSuccessAuth) return

        val startAuthDialogDate = AndroidAuthStorage.startAuthDialogDateUklon

        // A stored date that contains "Z" ends the check early, before any prompt is shown and
        // before isNeedShowPopUp changes.
        if (!startAuthDialogDate.isNullOrEmpty() && startAuthDialogDate.contains("Z"))
            return

        isNeedShowPopUp = false

        if (!DateUtils.isEndTrialPeriod(getUklonDate())) {
            initMainDialogContainer()
            findViewById<ConstraintLayout>(R.id.clMainDialogContainer)?.visibility = View.VISIBLE
        } else {
            showAdditionalAuthDialog(true)
            findViewById<ConstraintLayout>(R.id.clMainDialogContainer)?.visibility = View.GONE
        }
    }

    private fun getUklonDate(): String {
        // On the first call, the current date is stored, so later checks measure from the first
        // time the prompt was considered. "" is returned only if the storage still has no value
        // after the write.
        if (AndroidAuthStorage.startAuthDialogDateUklon.isNullOrEmpty()) {
            AndroidAuthStorage.startAuthDialogDateUklon = DateUtils.getFormattedCurrentDate()
        }
        return AndroidAuthStorage.startAuthDialogDateUklon ?: ""
    }

    private fun showAuthRequestDialogIfBolt() {
        // No prompt is shown when auth has already succeeded, when additional auth is complete, or
        // when the user-service flag is not set.
        if (AndroidAuthStorage.isSuccessAuth || AndroidAuthStorage.isAdditionalAuthComplete || !AndroidAuthStorage.isBoltUserService) return

        val startAuthDialogDate = AndroidAuthStorage.startAuthDialogDate

        if (!startAuthDialogDate.isNullOrEmpty() && startAuthDialogDate.contains("Z"))
            return

        isNeedShowPopUp = false

        // While DateUtils.isEndTrialPeriod is false for the stored start date, the prompt appears
        // inside the layout. After that, the full additional-auth dialog opens and the in-layout
        // container is hidden.
        if (!DateUtils.isEndTrialPeriod(getBoltDate())) {
            initMainDialogContainer()
            findViewById<ConstraintLayout>(R.id.clMainDialogContainer)?.visibility = View.VISIBLE
        } else {
            showAdditionalAuthDialog(true)
            findViewById<ConstraintLayout>(R.id.clMainDialogContainer)?.visibility = View.GONE
        }

    }

    private fun initMainDialogContainer() {
        if (AndroidAuthStorage.isBoltUserService) {
            findViewById<AppCompatTextView>(R.id.tvTitle7)?.text = getString(R.string.dialog_connect_account_title)
            findViewById<AppCompatTextView>(R.id.tvDialogConnectMessage7)?.text = getString(R.string.dialog_connect_message)
            findViewById<AppCompatImageView>(R.id.ivTitleDialogImage7)?.setImageResource(R.drawable.img_banner_bolt)
        }

        // The empty listener makes the container clickable, so taps on it are consumed and do not
        // reach the dashboard views beneath it.
        findViewById<ConstraintLayout>(R.id.clMainDialogContainer)?.setOnClickListener {  }

        findViewById<AppCompatTextView>(R.id.btnDialogSendUserCredentials7)?.setOnClickListener {
            // Setting isFromPopUp before opening the auth screen lets the success check in
            // onResume fire when the user returns.
            AndroidAuthStorage.isFromPopUp = true
            openAdditionalAuthActivity(true)
        }
    }

    private fun showSuccessDialogIfUklon() {
    }

    private fun getBoltDate(): String {
        if (AndroidAuthStorage.startAuthDialogDate.isNullOrEmpty()) {
            // Works the same way as the other start-date getter, but uses the startAuthDialogDate
            // field.
            AndroidAuthStorage.startAuthDialogDate = DateUtils.getFormattedCurrentDate()
        }
        return AndroidAuthStorage.startAuthDialogDate ?: ""
    }

    //endregion

    override fun onActivityResult(
        activityClass: Class<out Activity>,
        resultCode: Int,
        resultBundle: Bundle,
        isOriginalActivity: Boolean
    ) {
        // Only results from the profile screen are handled here.
        if (activityClass == ProfileActivity::class.java) {
            // A missing key gives null, so the dashboard is refreshed only when the result
            // explicitly holds true.
            val isProfileChanged =
                if (resultBundle.containsKey("isProfileChanged"))
                    resultBundle.getBoolean("isProfileChanged")
                else null

            if (isProfileChanged == true)
                mainViewCarrier.updateState(Unit)
        }
    }

    override fun onDestroy() {
        // Tasks are cancelled before super.onDestroy, so their callbacks do not later write fields
        // or show toasts for this activity.
        cancelAllTasks()
        super.onDestroy()
    }
}
