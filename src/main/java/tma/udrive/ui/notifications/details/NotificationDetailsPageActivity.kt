/*
 * Shows one notification's details and routes the links tapped in it. A play.google.com link opens
 * externally, a /partners/<code> path opens the matching bank, gas-station or partner screen, and
 * other links open in a web view. The notification id passes through a companion field that start
 * or onCreate sets; building the view carrier reads it and records it for saved state. onCreate
 * starts a partners load that chains a goods load, plus a separate load of all goods. Deep-link
 * routing reads their results and retries until partners arrive, and onDestroy cancels the pending
 * jobs.
 */
package tma.udrive.ui.notifications.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.navigation.StartActivityMode
import ic.android.ui.viewcarrier.CarrierActivity
import ic.android.util.handler.globalHandler
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.throwables.InvalidState
import java.util.Locale
import java.util.concurrent.Semaphore
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.goods.get.GetGoodsFailure
import tma.udrive.io.goods.get.GetGoodsInput
import tma.udrive.io.goods.getnew.GetGoodsOutput
import tma.udrive.io.goods.udriveapi.android.UDriveAndroidGoodsApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.udriveapi.android.UDriveAndroidImageApi
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.udriveapi.android.UDriveAndroidNotificationsApi
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.udriveapi.android.UDriveAndroidCommonPartnersApi
import tma.udrive.model.dashboardbanners.StaticBanner
import tma.udrive.model.partners.AbstractPartner
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.io.partners.legacy.LegacyPartnerRepository
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersOutput
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.gasstation.GasStationActivity
import tma.udrive.ui.partner.PartnerActivity
import tma.udrive.ui.sportbank.SportBankActivity
import tma.udrive.ui.webview.WebViewActivity

class NotificationDetailsPageActivity : CarrierActivity.UnitState() {

    companion object {
        /**
         * Shared across instances instead of carried in the intent; start, onCreate and onDestroy
         * write it, and initViewCarrier reads it.
         */
        private var NOTIFICATION_ID: Long? = null

        fun start(context: Context, id: Long) {
            NOTIFICATION_ID = id
            val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
            val intent = Intent(context, NotificationDetailsPageActivity::class.java)
            if (mode == StartActivityMode.StartInNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
            // The bundle is empty. The id does not travel in the intent; the shown id is kept in
            // the saved instance state.
            intent.putExtras(Bundle())
            context.startActivity(intent)
        }
    }

    /**
     * Both bars use the same opaque ARGB color; toInt keeps the low 32 bits of the Long literal.
     */
    override fun initStatusBarDecorMode(): ActivityDecorMode.Solid = ActivityDecorMode.Solid(0xFF1A1A1A.toInt())
    override fun initNavigationBarDecorMode(): ActivityDecorMode.Solid = ActivityDecorMode.Solid(0xFF1A1A1A.toInt())

    override fun initViewCarrier(): NotificationsDetailsPageViewCarrier {
        // Throws when no path has set the id, such as a launch with the deep-link action but no
        // numeric "id" extra.
        val id = NOTIFICATION_ID ?: throw InvalidState(
            getResString(R.string.error_activity_start_failed_please_restart_the_app)
        )
        // Recorded so onSaveInstanceState can store it under the key that onCreate reads back.
        shownNotificationId = id
        // Copied to locals so the anonymous carrier's getters return fixed values.
        val storage = authStorage
        val notificationsApi = androidNotificationsApi
        val imageApi = androidImageApi

        // The carrier gets its data sources through overridden getters and sends link and sign-in
        // requests back to this activity.
        return object : NotificationsDetailsPageViewCarrier() {
            override val notificationId: Long
                get() = id
            override val authStorage: AuthStorage
                get() = storage
            override val androidNotificationsApi: AndroidNotificationsApi
                get() = notificationsApi
            override val androidImageApi: AndroidImageApi
                get() = imageApi
            override fun goToView(url: String) {
                this@NotificationDetailsPageActivity.goToView(url)
            }
            override fun goToAuthorization() {
                this@NotificationDetailsPageActivity.goToAuthorization()
            }
        }
    }

    private var shownNotificationId: Long? = null
    private val authStorage: AuthStorage = AndroidAuthStorage
    private val androidNotificationsApi: AndroidNotificationsApi = UDriveAndroidNotificationsApi
    private val androidImageApi: AndroidImageApi = UDriveAndroidImageApi

    internal val goodsApi = UDriveAndroidGoodsApi
    private val commonPartnersApi = UDriveAndroidCommonPartnersApi
    private var getCommonPartnersTask: Task? = null
    /**
     * Internal so FetchGoodsCallback can clear it in onFinish.
     */
    internal var fetchGoodsTask: Task? = null

    /**
     * Set only by the partners job's onSuccess, keyed by upper-cased code; read it only after
     * checking isInitialized, as handleDeepLinkNavigation does.
     */
    lateinit var commonPartners: Map<String, AbstractPartner>
    /**
     * Result of getAllGoodsJob; it stays null until that job succeeds, which turns off the bank
     * check in deep-link routing.
     */
    private var commonPartnersGoods: GetGoodsOutput? = null
    private var getPartnersGoodsTask: Task? = null
    val sema = Semaphore(1)

    override fun onCreate(stateBundle: Bundle?) {
        // The saved id is applied first, then the deep-link intent. When the intent has the action
        // it overwrites the saved value, and a missing or non-numeric "id" extra such as "abc"
        // makes it null through toLongOrNull. Both steps run before super.onCreate.
        if (stateBundle != null && stateBundle.containsKey("notificationId")) {
            NOTIFICATION_ID = stateBundle.getLong("notificationId")
        }
        if (intent?.action == "udrive.ui.notifications.details.NotificationDetailsPageActivity") {
            NOTIFICATION_ID = intent?.extras?.getString("id")?.toLongOrNull()
        }
        val commonPartnersApi = commonPartnersApi
        val authStorage = authStorage
        // Partners load; its onSuccess starts the goods load, so those two run in sequence while
        // getAllGoodsJob below runs alongside them.
        getCommonPartnersTask = commonPartnersApi.getCommonPartnersJob.start(
            GetCommonPartnersInput(
                getAppLanguageCodeOrLocal(),
                authStorage
            ),
            object : JobCallbackWithFailure<GetCommonPartnersOutput, GetCommonPartnersFailure>() {
                override fun onFailure(failure: GetCommonPartnersFailure) {
                    when (failure) {
                        is GetCommonPartnersFailure.ConnectionFailure -> {
                            val message = getResString(R.string.connectionFailure)
                            // Failure only shows a toast and leaves commonPartners unassigned, so
                            // deep links keep retrying until they fall back to the web view.
                            Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
                        }
                        is GetCommonPartnersFailure.ServerError -> {
                            val message = failure.message
                            Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                override fun onSuccess(output: GetCommonPartnersOutput) {
                    val allPartners = LegacyPartnerRepository.INSTANCE.all
                    // Legacy partners come last, so when a dynamic and a legacy partner share an
                    // upper-cased code, associateBy keeps the legacy one: "abc" and "ABC" both
                    // become key "ABC" holding the legacy entry.
                    val partners = output.dynamicPartners + allPartners
                    commonPartners = partners
                        .associateBy { it.code.uppercase(Locale.ROOT) }

                    val goodsApi = goodsApi
                    val authStorage = authStorage
                    // Started only after commonPartners is assigned, because FetchGoodsCallback
                    // looks partners up in that map.
                    fetchGoodsTask = goodsApi.getGoodsJob.start(
                        GetGoodsInput(
                            authStorage,
                            getAppLanguageCodeOrLocal()
                        ),
                        FetchGoodsCallback(this@NotificationDetailsPageActivity)
                    )
                }
                override fun onFinish() {
                    getCommonPartnersTask = null
                }
            }
        )

        val goodsApi = goodsApi
        val authStorage1 = authStorage
        // Independent of the partners chain; its result feeds the bank branch of
        // handleDeepLinkNavigation.
        getPartnersGoodsTask = goodsApi.getAllGoodsJob.start(
            GetGoodsInput(
                authStorage1,
                getAppLanguageCodeOrLocal()
            ),
            object : JobCallbackWithFailure<GetGoodsOutput, GetGoodsFailure>() {
                override fun onFailure(failure: GetGoodsFailure) {
                    when (failure) {
                        is GetGoodsFailure.ConnectionFailure -> {
                            val message = getResString(R.string.connectionFailure)
                            Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
                        }

                        is GetGoodsFailure.ServerError -> {
                            val message = failure.message
                            Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }

                override fun onSuccess(output: GetGoodsOutput) {
                    commonPartnersGoods = output
                }

                override fun onFinish() {
                    getPartnersGoodsTask = null
                }
            }
        )

        super.onCreate(stateBundle)
    }

    private fun goToWebView(url: String) {
        WebViewActivity.start(this@NotificationDetailsPageActivity, url)
    }

    internal fun goToAuthorization() {
        // Closes this activity and the ones below it that share its affinity before opening
        // sign-in.
        finishAffinity()
        AuthActivity.start(this@NotificationDetailsPageActivity)
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped when the carrier was never built, so no id key is written.
        shownNotificationId?.let { outState.putLong("notificationId", it) }
    }
    override fun onDestroy() {
        cancelAllTasks()
        super.onDestroy()
        // This clears the shared id when the screen is finishing. A new instance started before
        // this destroy runs may lose its id as well.
        if (isFinishing) NOTIFICATION_ID = null
    }

    /**
     * Cancels each job still pending; a field already nulled by its job's onFinish is skipped
     * through the safe call.
     */
    private fun cancelAllTasks() {
        getCommonPartnersTask?.cancel()
        getCommonPartnersTask = null

        fetchGoodsTask?.cancel()
        fetchGoodsTask = null

        getPartnersGoodsTask?.cancel()
        getPartnersGoodsTask = null
    }

    /**
     * The host check is exact and case-sensitive, while the "partners" segment matches in any
     * case.
     */
    internal fun goToView(uriStringTmp: String) {
        val uri = Uri.parse(uriStringTmp)
        val uriString = uri?.toString()
        if (uriString == null) {
            val message = getResString(R.string.something_went_wrong)
            Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
            return
        }
        val pathSegments = uri.pathSegments
        if (uri.host.equals("play.google.com", ignoreCase = false)) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            return
        }
        if (pathSegments.isNotEmpty()) {
            val firstPath = pathSegments[0]
            if (pathSegments.size == 2 && firstPath.equals("partners", true)) {
                val partnerCode = pathSegments[1].uppercase(Locale.ROOT)
                handleDeepLinkNavigation(uriString, partnerCode)
            } else {
                goToWebView(uriString)
            }
        } else {
            val message = getResString(R.string.something_went_wrong)
            Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Checks a bank match, then a partner match, then retries. Each retry is a fresh call posted
     * 250 ms later with navigationAttempts one higher, so a first call with 0 can post up to 25
     * retries, about 6.25 s, before the call with 25 falls back to the web view.
     */
    internal fun handleDeepLinkNavigation(uriString: String, partnerCode: String, navigationAttempts: Int = 0) {
        val maxNavigationAttempts = 25
        val navigationDelayDuration = 250L

        // banks
        val commonPartnersGoods = commonPartnersGoods
        val commonBankPartners = commonPartnersGoods?.banks
        if (commonBankPartners != null) {
            // Rebuilt on each call, keyed by upper-cased code to match the upper-cased partnerCode
            // from goToView.
            val commonPartnersMap = commonBankPartners.associateBy { it.partnerCode.uppercase(Locale.ROOT) }
            val bankPartner = commonPartnersMap[partnerCode]
            if (bankPartner != null) {
                // Only the sport bank opens its own screen; any other matched bank falls through
                // to the partner lookup.
                when(partnerCode) {
                    StaticBanner.SPORTBANK.code.toString().uppercase(Locale.getDefault()) -> {
                        SportBankActivity.start(this@NotificationDetailsPageActivity, bankPartner)
                        return
                    }
                }
            }
        }

        // partner
        if (this::commonPartners.isInitialized) {
            // Once partners have loaded, the call always ends here: gas station and dynamic
            // partners open their screens, and unknown codes open the link in the web view.
            val partner = commonPartners[partnerCode]
            if (partner is GasStationPartner) {
                goToGasStation(partner)
            } else if (partner is DynamicPartner) {
                goToPartner(partner)
            }
            else {
                goToWebView(uriString)
            }
            return
        }

        // navigation attempts: partners are not loaded yet, so retry later
        if (navigationAttempts >= maxNavigationAttempts) {
            // Reached on the 25th retry when partners never loaded, for example after a failed
            // partners job.
            goToWebView(uriString)
            return
        }

        // The retry holds this activity and re-runs the whole check, so goods or partners that
        // arrive in the meantime are used.
        val attemptToNavigateRunnable = Runnable {
            handleDeepLinkNavigation(uriString, partnerCode, navigationAttempts + 1)
        }
        globalHandler.postDelayed(attemptToNavigateRunnable, navigationDelayDuration)

        RemoveCallbacksTask(attemptToNavigateRunnable)
    }

    private fun goToPartner(partner: DynamicPartner) {
        PartnerActivity.start(this@NotificationDetailsPageActivity, partner)
    }

    private fun goToGasStation(gasStation: GasStationPartner) {
        GasStationActivity.start(this@NotificationDetailsPageActivity, gasStation)
    }


}
