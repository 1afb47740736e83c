/*
 * Acts as the app's Firebase Cloud Messaging entry point: it forwards each refreshed push token to
 * the backend, turns incoming messages into UdriveNotification objects, and updates the app badge
 * from a count carried in intent extras. onNewToken cancels any earlier registration still running
 * and starts an asynchronous registration job. It then stores the token locally in a finally
 * block, however the job start went. onMessageReceived reads each field from the notification part
 * first and falls back to the data payload. Both handlers catch exceptions, log them at Error
 * level and show a toast instead of letting them escape.
 */
package tma.udrive.services

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.util.handler.runOnUiThread
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.throwables.UnableToParse
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.date.parseDateOrThrowUnableToParse
import ic.util.time.Time

import java.util.Locale

import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.newtoken.NewNotificationTokenFailure
import tma.udrive.io.notifications.newtoken.NewNotificationTokenInput
import tma.udrive.io.notifications.newtoken.NewNotificationTokenOutput
import tma.udrive.io.notifications.udriveapi.android.UDriveAndroidNotificationsApi
import tma.udrive.model.notifications.UdriveNotification
import tma.udrive.model.notifications.UdriveNotificationStatus

class UdriveFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Points at the token registration currently in flight, so a newer token can cancel it;
     * onFinish resets it to null.
     */
    private var sendNewMessagingTokenTask: Task? = null

    private val authStorage: AuthStorage = AndroidAuthStorage

    private val androidNotificationsApi: AndroidNotificationsApi =
        UDriveAndroidNotificationsApi

    private val loggingTag = "UdriveFirebaseMessagingService"

    override fun onNewToken(token: String) {
        try {
            super.onNewToken(token)

            val logger = globalLogger
            if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                logger.implementLog(
                    LogLevel.Debug,
                    loggingTag,
                    "onNewToken: received a new messaging token.",
                )
            }

            sendNewMessagingTokenTask?.cancel()

            val localeCode: String =
                getAppLanguageCodeOrLocal()

            val authStorage: AuthStorage =
                this.authStorage

            sendNewMessagingTokenTask =
                androidNotificationsApi.newNotificationTokenJob
                    .start(
                        input = NewNotificationTokenInput(
                            authStorage = authStorage,
                            notificationToken = token,
                            language = localeCode,
                        ),
                        callback = object : JobCallbackWithFailure<NewNotificationTokenOutput, NewNotificationTokenFailure>() {

                            // Success is only logged at Debug level; nothing is shown to the user.
                            override fun onSuccess(output: NewNotificationTokenOutput) {
                                val successLogger = globalLogger
                                if (successLogger.isLogLevelEnabled(LogLevel.Debug)) {
                                    successLogger.implementLog(
                                        LogLevel.Debug,
                                        loggingTag,
                                        "onNewToken: successfully sent token.",
                                    )
                                }
                            }

                            // Only connection and server failures reach the user as a toast; other
                            // failure types are silent.
                            override fun onFailure(failure: NewNotificationTokenFailure) {
                                if (failure is NewNotificationTokenFailure.ConnectionFailure) {
                                    val message: String =
                                        getResString(R.string.connectionFailure)
                                    Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()

                                } else if (failure is NewNotificationTokenFailure.ServerError) {
                                    val message: String? =
                                        failure.message
                                    Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
                                }
                            }

                            // Clearing the reference means the next onNewToken has no finished job
                            // to cancel.
                            override fun onFinish() {
                                sendNewMessagingTokenTask = null
                            }
                        },
                    )
        } catch (exception: Exception) {
            // Anything thrown while starting the job lands here, and the toast is posted to the UI
            // thread because Firebase calls this method on a background thread.
            val logger = globalLogger
            if (logger.isLogLevelEnabled(LogLevel.Error)) {
                logger.implementLog(
                    LogLevel.Error,
                    loggingTag,
                    "onNewToken: unable to register for push notifications. ${exception.localizedMessage}",
                )
            }
            // Falls back to the generic string resource when the exception carries no message.
            var message = exception.localizedMessage
            if (message == null) {
                message = resources.getString(R.string.something_went_wrong)
            }
            runOnUiThread {
                Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
            }
        } finally {
            // Runs whether or not the registration started, so the latest token is stored locally
            // even after an exception.
            androidNotificationsApi.setToken(
                token = token,
                context = this,
            )
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val fcmNotification: RemoteMessage.Notification? = remoteMessage.notification

            // Each text field prefers the notification part, then the data payload key, then an
            // empty string; e.g. with no notification part and a data title "Hi" the title is
            // "Hi", and with neither it is "".
            val remoteTitle: String = fcmNotification?.title ?: remoteMessage.data["title"] ?: ""

            val message: String = fcmNotification?.body ?: remoteMessage.data["message"] ?: ""

            // The data value is parsed into a Uri only when the imageUrl key is present.
            val imageUrl: Uri? = fcmNotification?.imageUrl ?: remoteMessage.data["imageUrl"]?.let { Uri.parse(it) }

            // A missing or non-numeric id becomes -1, e.g. "42" gives 42 and "abc" gives -1.
            val id: Long = remoteMessage.data["id"]?.toLongOrNull() ?: -1L

            // valueOf needs the exact enum constant name; an unknown status throws
            // IllegalArgumentException, which the outer catch turns into a log entry and a toast,
            // so the notification is not delivered.
            val remoteStatus: UdriveNotificationStatus? = remoteMessage.data["status"]?.let { UdriveNotificationStatus.valueOf(it) }

            // A message with no status in its data is treated as Sent.
            val status: UdriveNotificationStatus = remoteStatus ?: UdriveNotificationStatus.Sent

            // A malformed "eventTime" in the data payload leaves the time unset
            val eventTime: Time? =
                fcmNotification?.eventTime?.let { Time(it) }
                    ?: remoteMessage.data["eventTime"]?.let { rawTime ->
                        try {
                            // The notification part's eventTime, a millisecond timestamp, wins
                            // when present; otherwise the data string must match date, 'T', time
                            // with milliseconds and a literal 'Z', parsed with the device's
                            // default locale.
                            try {
                                Time(
                                    parseDateOrThrowUnableToParse(
                                        rawTime,
                                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                        Locale.getDefault(),
                                    )
                                )
                            } catch (unableToParse: UnableToParse) {
                                // Rewraps UnableToParse as a runtime exception, which the catch
                                // just outside turns into a null time.
                                throw UnableToParse.Runtime(unableToParse)
                            }
                        } catch (exception: Exception) {
                            null
                        }
                    }

            // Reached only when every field above was read without throwing.
            androidNotificationsApi.onNotificationReceived(
                udriveNotification = UdriveNotification(
                    id = id,
                    title = remoteTitle,
                    body = message,
                    imageUri = imageUrl,
                    status = status,
                    eventTime = eventTime,
                )
            )
        } catch (exception: Exception) {
            val logger = globalLogger
            if (logger.isLogLevelEnabled(LogLevel.Error)) {
                logger.implementLog(
                    LogLevel.Error,
                    loggingTag,
                    "onMessageReceived: unable to handle message. ${exception.localizedMessage}",
                )
            }
            var message = exception.localizedMessage
            if (message == null) {
                message = resources.getString(R.string.something_went_wrong)
            }
            runOnUiThread {
                Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * After the standard Firebase handling, notificationCount is read as a string extra: "5" sets
     * the badge to 5, while a missing or non-numeric value leaves the badge untouched.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)

        val appNotificationsCount: Int? =
            intent.extras?.getString("notificationCount")?.toIntOrNull()

        if (appNotificationsCount != null) {
            androidNotificationsApi.setBadgeCount(
                appNotificationsCount,
                context = this,
            )
        }
    }

}
