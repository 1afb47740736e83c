/*
 * Drives the main screen through an abstract carrier: the subclass supplies the data APIs and
 * navigation hooks, and this class fills the header, notification panel, partners block and
 * banners block. Opening wires the two icons and subscribes to the last received notification.
 * Each resume rechecks for an app update and fetches the last unread notification. Each state
 * update loads the profile, builds the child carriers from it and attaches a collapsing top bar to
 * the scroll view. The update flag set by the update check decides what the notification observer
 * shows, the hidden-banner list survives rebuilt banner carriers, and closing must cancel every
 * task and remove the permanent observer.
 */
package tma.udrive.ui.main

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.view.scroll.VerticalScrollView
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.android.util.units.screenDensity
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.interfaces.cancelable.Cancelable
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.dashboardbanners.android.AndroidDashboardBannersApi
import tma.udrive.io.goods.android.AndroidGoodsApi
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationFailure
import tma.udrive.io.notifications.lastunread.GetLastUnreadNotificationInput
import tma.udrive.io.partners.android.AndroidCommonPartnersApi
import tma.udrive.io.profile.android.AndroidProfileApi
import tma.udrive.io.profile.getprofile.GetProfileFailure
import tma.udrive.io.profile.getprofile.GetProfileInput
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.notifications.UdriveNotification
import tma.udrive.model.notifications.UdriveNotificationStatus
import tma.udrive.model.notifications.UpdateNotification
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner
import tma.udrive.model.services.DriverService
import tma.udrive.ui.main.banners.BannersBlockViewCarrier
import tma.udrive.ui.main.partners.PartnersBlockState
import tma.udrive.ui.main.partners.PartnersBlockViewCarrier
import tma.udrive.ui.notifications.card.NotificationsItemViewCarrier
import tma.udrive.ui.notifications.card.UpdateItemViewCarrierConstructors

/**
 * Height of the collapsible top bar in dp, multiplied by screenDensity to get pixels; at a density
 * of 2.0 the bar spans 116 px and is fully hidden after 116 px of net downward scroll.
 */
private const val TOP_BAR_HEIGHT_DP = 58

abstract class MainViewCarrier : GenerativeViewCarrier.UnitState() {


    /**
     * Each handle is non-null only while its job or scroll listener is live. Job callbacks reset
     * them to null so onResume and onUpdateState can start fresh ones, and cancelAllTasks cancels
     * whatever is still set.
     */
    private var getProfileTask: Task? = null
    private var getLastUnreadNotificationTask: Task? = null
    private var collapsingToolbarTask: Cancelable? = null

    /**
     * Written by the update check's success listener and read by the notification observer; while
     * true, the update card owns the push panel and incoming notifications only change the bell
     * icon.
     */
    private var isUpdateAvailable: Boolean = false

    // Обновляет панель оповещений и иконку при получении последнего уведомления
    private val notificationObserver = Observer<UdriveNotification?> { notification ->

        if(isUpdateAvailable){
            // When an update is pending, the update card is installed again on every emission, so
            // the panel keeps showing it whether or not a notification arrived.
            subject.findViewById<CarrierView>(R.id.pushNotificationContainer).setViewCarrier(
                UpdateItemViewCarrierConstructors("tma.udrive"),
                UpdateNotification(activity.getString(R.string.update_title), activity.getString(R.string.update_text))
            )
            subject.findViewById<CarrierView>(R.id.pushNotificationContainer).visibility = View.VISIBLE
        }

        // Если пуш нотификации отсутствуют
        if (notification == null) {

            // Устанавливаем картинку как прочтено
            subject.findViewById<ImageView>(R.id.notificationIconImageView).setImageResource(
                R.drawable.ic_notification_read
            )

            // Обновление не доступно
            if (!isUpdateAvailable)
                // Скрываем панель
                subject.findViewById<CarrierView>(R.id.pushNotificationContainer).visibility = View.GONE

        }

        // Иначе если пуш нотфикации существуют
        else {

            // A notification replaces the panel content only when no update is pending; the icon
            // and visibility below are applied either way.
            if(!isUpdateAvailable) {
                // Устанавливаем холдер
                subject.findViewById<CarrierView>(R.id.pushNotificationContainer)
                    .setViewCarrier(object : NotificationsItemViewCarrier() {
                        // The anonymous notification carrier uses this carrier's image API and
                        // passes a tapped notification's id to this carrier's details navigation.
                        override val androidImageApi: AndroidImageApi get() = imageApi
                        override fun goToNotificationDetailsPage(id: Long) =
                            this@MainViewCarrier.goToNotificationDetailsPage(id)

                    }, notification)


            }

            // Получаем иконку панели
            val iconResId = when (notification.status) {

                // Сообщение отправлено
                // Устанавливается иконка (непрочитанное сообщение)
                UdriveNotificationStatus.Sent -> R.drawable.ic_notification_unread

                // Иначе
                else -> R.drawable.ic_notification_read

            }

            // Изменяем иконку
            subject.findViewById<ImageView>(R.id.notificationIconImageView).setImageResource(
                iconResId
            )

            // Отображаем панель с оповещением
            subject.findViewById<CarrierView>(R.id.pushNotificationContainer).visibility = View.VISIBLE

        }


    }

    /**
     * Callback run by setupBoltData; it does nothing until code holding this carrier assigns it.
     */
    var dialogLiveData: () -> Unit = {}

    /**
     * Dependencies supplied by the concrete subclass, read through getters and forwarded to the
     * partners and banners child carriers.
     */
    protected abstract val authStorage: AuthStorage
    protected abstract val profileApi: AndroidProfileApi
    protected abstract val commonPartnersApi: AndroidCommonPartnersApi
    protected abstract val goodsApi: AndroidGoodsApi
    protected abstract val imageApi: AndroidImageApi
    protected abstract val dashboardBannersApi: AndroidDashboardBannersApi
    protected abstract val notificationsApi: AndroidNotificationsApi

    /**
     * Navigation hooks implemented by the subclass; several are passed to BannersBlockViewCarrier
     * as function references, so banner actions call back into the subclass.
     */
    protected abstract fun goToAuthorization()
    protected abstract fun goToMonobank()
    protected abstract fun goToSportBank()
    protected abstract fun goToNotificationsHistory()
    protected abstract fun goToProfile()
    protected abstract fun goToNotificationDetailsPage(id: Long)
    protected abstract fun goToDriverService(driverService: DriverService)
    protected abstract fun goToPartner(partner: DynamicPartner)
    protected abstract fun goToGasStation(gasStation: GasStationPartner)
    protected abstract fun goToView(uri: Uri?)

    /**
     * Holds the banners carrier built by the latest successful profile load, so
     * setNonVisibilityBannerItem can push changes to it; null before the first load.
     */
    private var bannersBlockViewCarrier: BannersBlockViewCarrier? = null

    /**
     * Partner codes of banners to hide, kept without duplicates. This single list instance goes to
     * every BannersBlockViewCarrier, so codes added before a rebuild still apply after it.
     */
    private val nonVisibleBanners = mutableListOf<String>()

    override fun initSubject() = inflateView(R.layout.main)

    override fun onOpen(subject: View) {
        super.onOpen(subject)
        // The progress overlay stays up until the profile job finishes or a missing access token
        // sends the user to authorization.
        subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.VISIBLE
        subject.findViewById<ImageView>(R.id.profileIconImageView)?.setOnClickListener { goToProfile() }
        subject.findViewById<ImageView>(R.id.notificationIconImageView)?.setOnClickListener { goToNotificationsHistory() }
        // observeForever is not bound to a lifecycle, so only the matching removeObserver in
        // onClose stops updates reaching a closed view.
        notificationsApi.lastReceivedNotificationSubject().observeForever(notificationObserver)
    }

    override fun onResume() {
        // The Play update check runs on every resume, so the update flag and card follow the
        // latest answer.
        getMarketVersion()
        // Skips starting a second request while one is in flight; onFinish clears the handle so
        // the next resume can fetch again. A null output is ignored; otherwise the last unread
        // notification goes to notificationsApi and the badge count is set. Connection failures
        // show a generic toast, while server errors show the server's message.
        if (getLastUnreadNotificationTask == null) {
            getLastUnreadNotificationTask = notificationsApi.getLastUnreadNotificationJob.start(
                GetLastUnreadNotificationInput(
                    language = getAppLanguageCodeOrLocal(),
                    authStorage = authStorage
                ),
                JobCallbackWithFailure(
                    onSuccess = { output ->
                        output ?: return@JobCallbackWithFailure
                        notificationsApi.onNotificationReceived(
                            output.lastUnread
                        )
                        notificationsApi.setBadgeCount(output.notificationCount, activity)
                    },
                    onFailure = { failure ->
                        when (failure) {
                            is GetLastUnreadNotificationFailure.ConnectionFailure -> Toast.makeText(
                                BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG
                            ).show()
                            is GetLastUnreadNotificationFailure.ServerError -> Toast.makeText(
                                BaseApplication.instance, failure.message, Toast.LENGTH_LONG
                            ).show()
                        }
                    },
                    onFinish = {
                        getLastUnreadNotificationTask = null
                    }
                )
            )
        }
    }

    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        // Cancels all three handles, including a notification fetch started by onResume and the
        // previous scroll listener, so repeated state updates do not stack jobs or listeners.
        cancelAllTasks()

        // The old partners block is closed before a new one is attached on profile success.
        subject.findViewById<CarrierView>(R.id.partnersBlockContainer)?.close()

        // Without an access token, no request is made: the overlay is hidden and the user is sent
        // to authorization. With a token, a successful profile fills the header and child blocks.
        // NotAuthorized and RegistrationNeeded both lead to authorization, while connection and
        // server failures only show a toast. onFinish hides the overlay and clears the handle.
        getProfileTask = when (authStorage.accessToken) {
            null -> {
                subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                getProfileTask = null
                goToAuthorization()
                null
            }
            else -> when {
                else -> profileApi.getProfileJob.start(
                    GetProfileInput(
                        authStorage = authStorage
                    ),
                    JobCallbackWithFailure(
                        onSuccess = { output ->

                            // Если нет данных о последней активности водителя
                            when(output.lastDriverActivity.isNullOrEmpty()) {
                                // Для пользователей сервиса Bolt
                                true -> when(output.userService?.nameId == "Bolt") {
                                    // An empty or missing last driver activity triggers the Bolt
                                    // setup only when the user service id is exactly "Bolt"; for
                                    // any other service, nothing changes here.
                                    true -> setupBoltData()
                                    false -> null
                                }
                                else -> {// Иначе дополнительная авторизация считается выполненной
                                    // A recorded last driver activity counts as completed
                                    // additional authorization, and its value is stored as both
                                    // start-dialog dates.
                                    AndroidAuthStorage.run {
                                        isAdditionalAuthComplete = true
                                        startAuthDialogDate = output.lastDriverActivity
                                        startAuthDialogDateUklon = output.lastDriverActivity
                                    }
                                }
                            }


                            subject.findViewById<TextView>(R.id.userFullNameTextView).text =
                                "${output.firstName} ${output.lastName}"
                            subject.findViewById<TextView>(R.id.cardCategoryTextView).text =
                                getResString(R.string.level, "\$(cardCategory)" to output.cardCategory.toString())
                            subject.findViewById<CarrierView>(R.id.partnersBlockContainer)?.setViewCarrier(
                                object : PartnersBlockViewCarrier() {
                                    // The partners block gets this carrier's dependencies through
                                    // getters and the card category of this profile output. It
                                    // sends gas station and partner taps back here and starts from
                                    // PartnersBlockState(null).
                                    override val authStorage: AuthStorage get() = this@MainViewCarrier.authStorage
                                    override val commonPartnersApi: AndroidCommonPartnersApi get() = this@MainViewCarrier.commonPartnersApi
                                    override val goodsApi: AndroidGoodsApi get() = this@MainViewCarrier.goodsApi
                                    override val imageApi: AndroidImageApi get() = this@MainViewCarrier.imageApi
                                    override val cardCategory: CardCategory get() = output.cardCategory
                                    override fun goToGasStation(gasStation: GasStationPartner) =
                                        this@MainViewCarrier.goToGasStation(gasStation)
                                    override fun goToPartner(partner: DynamicPartner) =
                                        this@MainViewCarrier.goToPartner(partner)
                                },
                                PartnersBlockState(null)
                            )
                            bannersBlockViewCarrier = BannersBlockViewCarrier(
                                nonVisibleBanners,
                                authStorage,
                                imageApi,
                                dashboardBannersApi,
                                output::userService,
                                output::cardCategory,
                                ::goToAuthorization,
                                ::goToMonobank,
                                ::goToSportBank,
                                ::goToDriverService,
                                ::goToView
                            )
                            subject.findViewById<CarrierView>(R.id.bannersBlockContainer)
                                ?.setViewCarrier(
                                    bannersBlockViewCarrier!!
                                )
                        },
                        onFailure = { failure ->
                            when (failure) {
                                is GetProfileFailure.NotAuthorized -> goToAuthorization()
                                is GetProfileFailure.RegistrationNeeded -> goToAuthorization()
                                is GetProfileFailure.ConnectionFailure -> Toast.makeText(
                                    BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG
                                ).show()
                                is GetProfileFailure.ServerError -> Toast.makeText(
                                    BaseApplication.instance, failure.message, Toast.LENGTH_LONG
                                ).show()
                            }
                        },
                        onFinish = {
                            subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                            getProfileTask = null
                        }
                    )
                )
            }
        }

        // The scroll listener's Cancelable is kept so cancelAllTasks can detach it; if the layout
        // has no vertical_scroll_view, the handle stays null.
        collapsingToolbarTask =
            subject.findViewById<VerticalScrollView>(R.id.vertical_scroll_view)
                ?.let { scrollView ->
                    val topBarHeightPx = (TOP_BAR_HEIGHT_DP * screenDensity)
                    // The collapse phase runs from 0 (bar fully shown) to 1 (fully hidden). It
                    // moves by the scroll delta divided by the bar height, so it follows scroll
                    // direction rather than absolute position. Both values are local to this call
                    // and restart at 0 on each state update.
                    var topBarCollapsePhase: Float = 0f
                    var previousScrollPositionPx: Float = 0f
                    // Worked example at density 2.0 (bar of 116 px): scrolling from 0 to 58 px
                    // gives phase 0.5 and translationY -58. Continuing to 300 px pushes the phase
                    // past 1, which is clamped to 1 (-116). Scrolling back to 271 px gives a delta
                    // of -29, phase 0.75 and translationY -87.
                    scrollView.listenScroll(scrollListener = { scrollPositionPx: Float ->
                        var newTopBarCollapsePhase = topBarCollapsePhase
                        val deltaPx = (scrollPositionPx - previousScrollPositionPx)
                        newTopBarCollapsePhase += (deltaPx / topBarHeightPx)
                        when {
                            (newTopBarCollapsePhase < 0f) -> {
                                // Clamping to the range 0..1 keeps the offset between the resting
                                // position and the full bar height, however far the view scrolls.
                                newTopBarCollapsePhase = 0f
                            }
                            (newTopBarCollapsePhase > 1f) -> {
                                newTopBarCollapsePhase = 1f
                            }
                        }
                        topBarCollapsePhase = newTopBarCollapsePhase
                        // Сдвиг верхней панели пропорционально фазе сворачивания
                        subject.findViewById<FrameLayout>(R.id.top_bar_view).translationY =
                            topBarCollapsePhase * -(TOP_BAR_HEIGHT_DP * screenDensity)
                        previousScrollPositionPx = scrollPositionPx
                    })
                }
    }

    /**
     * Marks the user as a Bolt user and resets additional authorization to incomplete. Because the
     * flag is set to false just before the check, dialogLiveData runs on every call.
     */
    internal fun setupBoltData() {
        AndroidAuthStorage.isBoltUserService = true
        AndroidAuthStorage.isAdditionalAuthComplete = false
        if (!AndroidAuthStorage.isAdditionalAuthComplete) {
            dialogLiveData()
        }
    }

    /**
     * Cancels and clears every handle; null handles are skipped, so calling it with nothing
     * running has no effect.
     */
    private fun cancelAllTasks() {
        getProfileTask?.cancel()
        getProfileTask = null
        getLastUnreadNotificationTask?.cancel()
        getLastUnreadNotificationTask = null
        collapsingToolbarTask?.cancel()
        collapsingToolbarTask = null
    }

    /**
     * Cancels jobs and the scroll listener and replaces the icon click listeners with no-ops. It
     * then removes the permanent notification observer and closes both child blocks before the
     * base class closes.
     */
    override fun onClose() {
        cancelAllTasks()
        subject.findViewById<ImageView>(R.id.profileIconImageView)?.setOnClickListener { }
        subject.findViewById<ImageView>(R.id.notificationIconImageView)?.setOnClickListener { }
        notificationsApi.lastReceivedNotificationSubject().removeObserver(notificationObserver)
        subject.findViewById<CarrierView>(R.id.partnersBlockContainer)?.close()
        subject.findViewById<CarrierView>(R.id.bannersBlockContainer)?.close()

        super.onClose()
    }

    private fun getMarketVersion() {
        // A new AppUpdateManager is created from the current activity on every check.
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
        val appUpdateInfoTask =
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->


                isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                // Only a positive result installs the update card. When no update is available,
                // the flag turns false and the panel is left as it is here.
                if(isUpdateAvailable){
                    subject.findViewById<CarrierView>(R.id.pushNotificationContainer).setViewCarrier(
                        UpdateItemViewCarrierConstructors("tma.udrive"),
                        UpdateNotification(activity.getString(R.string.update_title), activity.getString(R.string.update_text))
                    )
                    subject.findViewById<CarrierView>(R.id.pushNotificationContainer).visibility = View.VISIBLE
                }

            }
        appUpdateInfoTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val appUpdateInfo = task.result
            } else {
                task.exception
            }
        }
    }

    /**
     * Records a partner code once. Only a new code is forwarded to the current banners carrier,
     * and if no carrier exists yet, the code is still kept for the next one built.
     */
    fun setNonVisibilityBannerItem(partnerCode: String) {

        if (!nonVisibleBanners.contains(partnerCode)) {
            nonVisibleBanners.add(partnerCode)

            bannersBlockViewCarrier?.setNonVisibilityBanners(nonVisibleBanners)
        }
    }
}
