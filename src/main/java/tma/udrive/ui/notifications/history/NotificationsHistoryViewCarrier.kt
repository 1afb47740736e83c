/*
 * Displays a paged history of notifications with a load-more button, and prepends notifications
 * pushed while the screen is open. Opening wires the back button, the load-more button and the
 * list, and subscribes to the last-received-notification stream; each state update then loads
 * another page. Pages and pushed items both land in the shared loadedNotifications list, which is
 * sent whole to the list view after every change. The pending load task is held so that pausing or
 * closing can cancel it, and closing also removes the observer registered on open.
 */
package tma.udrive.ui.notifications.history

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.ui.viewcarrier.GenerativeViewCarrier
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task

import kotlin.math.max

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.img.android.AndroidImageApi
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.get.GetNotificationsFailure
import tma.udrive.io.notifications.get.GetNotificationsInput
import tma.udrive.io.notifications.get.GetNotificationsOutput
import tma.udrive.model.notifications.UdriveNotification
import tma.udrive.ui.notifications.card.NotificationsItemViewCarrier
import tma.udrive.model.toLegacyList

/**
 * Subclasses supply the auth storage, the notification and image APIs and the navigation
 * callbacks; the state is Unit, so any update only triggers another page load.
 */
abstract class NotificationsHistoryViewCarrier: GenerativeViewCarrier.UnitState() {

    protected abstract val authStorage: AuthStorage

    protected abstract fun goToAuthorization()

    protected abstract fun goToNotificationDetailsPage(id: Long)

    protected abstract val androidNotificationsApi: AndroidNotificationsApi

    protected abstract val androidImageApi: AndroidImageApi

    /**
     * Holds the running page load so onPause and onClose can cancel it; it is cleared by onFinish
     * or cancelAllTasks.
     */
    private var loadNotificationsTask: Task? = null

    private val notificationPageSize = 10

    private val notificationObserver = Observer<UdriveNotification> { notification ->
        if (notification != null) {
            // Pushed notifications go to the front, so the newest appears first; they also raise
            // the count used to compute the next page index.
            loadedNotifications.add(0, notification)
            subject.findViewById<NotificationsHistoryListView>(R.id.notificationsListView).setItems(
                loadedNotifications.toLegacyList()
            )
        }
    }

    private var loadedNotifications: MutableList<UdriveNotification> = mutableListOf()

    override fun initSubject(): View {
        return inflateView(R.layout.notifications_history)
    }

    override fun onOpen(subject: View) {
        val activity = activity
        subject.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            activity.onBackPressed()
        }
        subject.findViewById<TextView>(R.id.downloadMoreButton).setOnClickListener {
            downloadMoreNotifications(subject)
        }
        val androidImageApi = androidImageApi
        // Each list item gets its own card carrier
        subject.findViewById<NotificationsHistoryListView>(R.id.notificationsListView).init(androidImageApi) { id ->
            this@NotificationsHistoryViewCarrier.goToNotificationDetailsPage(id)
        }
        // observeForever keeps the observer active regardless of lifecycle, so it must be removed
        // in onClose or it would keep updating this carrier's view.
        androidNotificationsApi.lastReceivedNotificationSubject().observeForever(notificationObserver)
    }


    override fun onUpdateState(subject: View, state: Unit, transition: Unit?) {
        downloadMoreNotifications(subject)
    }

    private fun downloadMoreNotifications(subject: View) {
        // The list is hidden while loading and shown again once the load succeeds or fails;
        // on failure a toast is shown as well.
        subject.findViewById<LinearLayout>(R.id.notificationsFrameLayout).visibility = View.GONE
        subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.VISIBLE
        loadNotificationsTask = androidNotificationsApi.getNotificationsJob.start(
            input = GetNotificationsInput(
                pageIndex = max(1, loadedNotifications.size/notificationPageSize + 1),
                pageSize = notificationPageSize,
                language = getAppLanguageCodeOrLocal(),
                authStorage = authStorage
            ),
            callback = object : JobCallbackWithFailure<GetNotificationsOutput, GetNotificationsFailure>() {

                override fun onFailure(failure: GetNotificationsFailure) {
                    // Connection failures toast a resource string, while server errors toast the
                    // message carried by the failure.
                    when(failure) {
                        is GetNotificationsFailure.ConnectionFailure -> {
                            Toast.makeText(
                                BaseApplication.instance,
                                getResString(R.string.connectionFailure),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is GetNotificationsFailure.ServerError -> {
                            Toast.makeText(
                                BaseApplication.instance,
                                failure.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                    subject.findViewById<LinearLayout>(R.id.notificationsFrameLayout).visibility = View.VISIBLE
                }

                override fun onSuccess(output: GetNotificationsOutput) {
                    // Merge the new page, dropping notifications that are already loaded
                    loadedNotifications = (loadedNotifications + output.notifications).distinctBy {
                        it.id
                    }.toMutableList()
                    subject.findViewById<NotificationsHistoryListView>(R.id.notificationsListView).setItems(
                        loadedNotifications.toLegacyList()
                    )
                    subject.findViewById<View>(R.id.progress_frame_layout).visibility = View.GONE
                    subject.findViewById<LinearLayout>(R.id.notificationsFrameLayout).visibility = View.VISIBLE
                }

                override fun onFinish() {
                    // Clears the reference so that cancelAllTasks does not cancel a task that has
                    // already finished.
                    loadNotificationsTask = null
                }
            }
        )
    }

    private fun cancelAllTasks() {
        loadNotificationsTask?.cancel()
        loadNotificationsTask = null
    }

    override fun onPause() {
        // A load cancelled here is not retried by this carrier; a later state update or button
        // press starts a fresh one.
        cancelAllTasks()
        super.onPause()
    }

    override fun onClose() {
        androidNotificationsApi.lastReceivedNotificationSubject().removeObserver(notificationObserver)
        cancelAllTasks()
        super.onClose()
    }
}
