/*
 * Shows the details page for one notification. Each state update starts a job that fetches the
 * notification's details; its success callback fills the title and the markdown body, and fills
 * and shows a logo, an image banner, a discounts list and a call-to-action when present.
 * Subclasses supply navigation and the APIs through abstract members. The two nullable task fields
 * track running jobs so that pause and close can cancel them. The logo job is only started from
 * inside the details success callback, and the details job's onFinish decrements the badge count
 * at most once per carrier instance.
 */
package tma.udrive.ui.notifications.details

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.CarrierView
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.img.get.GetImageFailure
import tma.udrive.io.img.get.GetImageInput
import tma.udrive.io.img.get.GetImageOutput
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.details.GetNotificationDetailsFailure
import tma.udrive.io.notifications.details.GetNotificationDetailsInput
import tma.udrive.io.notifications.details.GetNotificationDetailsOutput
import tma.udrive.model.pagebanner.PageBannerType
import tma.udrive.ui.calltoaction.CallToActionViewCarrier
import tma.udrive.ui.common.bannercontent.image.BannerContentImageViewCarrier
import tma.udrive.ui.discounts.DiscountsListViewCarrier
import tma.udrive.ui.partner.markdown.InternalLinkMovementMethod
import tma.udrive.ui.partner.markdown.parseMarkdown

abstract class NotificationsDetailsPageViewCarrier: GenerativeViewCarrier.UnitState() {
    
    protected abstract fun goToView(url: String)
    protected abstract fun goToAuthorization()
    
    protected abstract val notificationId: Long
    protected abstract val authStorage: AuthStorage
    protected abstract val androidNotificationsApi: AndroidNotificationsApi
    protected abstract val androidImageApi: AndroidImageApi
    
    /**
     * Handle of the running details job; its onFinish and cancelAllTasks reset it to null.
     */
    private var loadNotificationDetails: Task? = null
    
    /**
     * Handle of the logo image job; it is set only when the details carry an imageUri.
     */
    private var loadLogoTask: Task? = null
    
    /**
     * Guards decrementBadgeCount so that repeated state updates, each of which starts a new
     * details job, decrement the badge at most once for this carrier.
     */
    private var isBadgeCountDecremented = false
    
    /**
     * Requests the details in the app's language code (or the local one) and stores the task so
     * cancelAllTasks can stop it; all view filling happens later in the callbacks.
     */
    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        loadNotificationDetails = androidNotificationsApi.getNotificationDetailsJob.start(
            GetNotificationDetailsInput(
                notificationId,
                getAppLanguageCodeOrLocal(),
                authStorage
            ),
            object : JobCallbackWithFailure<GetNotificationDetailsOutput, GetNotificationDetailsFailure>() {
                override fun onSuccess(output: GetNotificationDetailsOutput) {
                    val notificationDetails = output.notificationDetails
                    // Null details leave the inflated layout unfilled, and no toast is shown.
                    if (notificationDetails != null) {
                        // The logo view is made visible only after the bitmap arrives, so a
                        // missing uri or a failed load leaves it as the layout defines it.
                        notificationDetails.imageUri?.let { uri ->
                            loadLogoTask = androidImageApi.getImageJob.start(
                                GetImageInput(uri.toString()),
                                object : JobCallbackWithFailure<GetImageOutput, GetImageFailure>() {
                                    override fun onSuccess(output: GetImageOutput) {
                                        subject.findViewById<ImageView>(R.id.partnerLogoView).setImageBitmap(output.bitmap)
                                        subject.findViewById<ImageView>(R.id.partnerLogoView).visibility = View.VISIBLE
                                    }
                                    
                                    // A connection failure shows the localized string, while a
                                    // server error shows the server's own message; both toasts use
                                    // the application instance rather than this page's activity.
                                    override fun onFailure(failure: GetImageFailure) {
                                        when (failure) {
                                            is GetImageFailure.ConnectionFailure -> Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
                                            is GetImageFailure.ServerError -> Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
                                        }
                                    }
                                    
                                    override fun onFinish() {
                                        loadLogoTask = null
                                    }
                                }
                            )
                        }
                        // Only banners of type Image are rendered; any other type leaves the
                        // banner container untouched.
                        notificationDetails.banner?.let { banner ->
                            if (banner.type == PageBannerType.Image) {
                                val content: String = banner.content
                                subject.findViewById<CarrierView>(R.id.bannerBlockContainer)
                                    .also { carrierView: CarrierView ->
                                        carrierView.setViewCarrier(object : BannerContentImageViewCarrier(content) {
                                            override val androidImageApi get() = this@NotificationsDetailsPageViewCarrier.androidImageApi
                                            override fun goToAuthorization() = this@NotificationsDetailsPageViewCarrier.goToAuthorization()
                                        })
                                    }
                            subject.findViewById<CarrierView>(R.id.bannerBlockContainer).visibility = View.VISIBLE
                            }
                        }
                        subject.findViewById<TextView>(R.id.titleTextView).apply {
                            text = notificationDetails.title
                        }
                        // Link taps inside the parsed markdown go to openInWebView, which opens
                        // non-blank urls through goToView.
                        subject.findViewById<TextView>(R.id.bodyTextView).apply {
                            text = parseMarkdown(notificationDetails.body)
                            movementMethod = InternalLinkMovementMethod(
                                    ::openInWebView
                            )
                        }
                        // An empty discounts list leaves the container hidden or shown exactly as
                        // the layout sets it.
                        if(notificationDetails.discounts.isNotEmpty()) {
                            val discounts = notificationDetails.discounts
                            subject.findViewById<CarrierView>(R.id.discountsListContainer)
                                    .also { carrierView: CarrierView ->
                                        carrierView.setViewCarrier(object : DiscountsListViewCarrier(discounts) {
                                            override fun goToAuthorization() =
                                                this@NotificationsDetailsPageViewCarrier.goToAuthorization()
                                        })
                                    }
                            subject.findViewById<CarrierView>(R.id.discountsListContainer).visibility = View.VISIBLE
                        }
                        notificationDetails.action?.let { action ->
                            subject.findViewById<CarrierView>(R.id.callToActionContainer)
                                .also { carrierView: CarrierView ->
                                    carrierView.setViewCarrier(object : CallToActionViewCarrier() {
                                        override fun goToView(url: String) {
                                            this@NotificationsDetailsPageViewCarrier.goToView(url)
                                        }
                                        
                                        override fun goToAuthorization() =
                                            this@NotificationsDetailsPageViewCarrier.goToAuthorization()
                                    }, action)
                                }
                            subject.findViewById<CarrierView>(R.id.callToActionContainer).visibility = View.VISIBLE
                        }
                       }
                    }
                
                // Uses the same failure-to-toast mapping as the logo job.
                override fun onFailure(failure: GetNotificationDetailsFailure) {
                    when (failure) {
                        is GetNotificationDetailsFailure.ConnectionFailure -> Toast.makeText(BaseApplication.instance, getResString(R.string.connectionFailure), Toast.LENGTH_LONG).show()
                        is GetNotificationDetailsFailure.ServerError -> Toast.makeText(BaseApplication.instance, failure.message, Toast.LENGTH_LONG).show()
                    }
                }
                
                // Clears the handle, then decrements the badge through the activity on the first
                // finish only.
                override fun onFinish() {
                    loadNotificationDetails = null
                    if (!isBadgeCountDecremented) {
                        isBadgeCountDecremented = true
                        androidNotificationsApi.decrementBadgeCount(activity)
                    }
                }
            }
        )
    }
    
    override fun initSubject(): View {
        return inflateView(R.layout.notification_details)
    }
    
    /**
     * Reads activity once into a local so the click listener captures that value.
     */
    override fun onOpen(subject: View) {
        val activity = activity
        subject
            .findViewById<ImageView>(R.id.backButton)
            .setOnClickListener { activity.onBackPressed() }
    }
    
    /**
     * Returns whether the link was handled: null, "" or "   " return false without navigating,
     * while any non-blank url calls goToView and returns true.
     */
    fun openInWebView(url: String?): Boolean =
        if(!url.isNullOrBlank()) {
            goToView(url)
            true
        } else false
    
    /**
     * Cancels both jobs before the base pause, so their callbacks are not tracked past this point.
     */
    override fun onPause() {
        cancelAllTasks()
        super.onPause()
    }
    
    override fun onClose() {
        cancelAllTasks()
        super.onClose()
    }
    
    /**
     * Either field may already be null, in which case the safe call skips the cancel; both are
     * reset so later finishes start from an empty state.
     */
    private fun cancelAllTasks() {
        loadNotificationDetails?.cancel()
        loadNotificationDetails = null
        loadLogoTask?.cancel()
        loadLogoTask = null
    }
}
