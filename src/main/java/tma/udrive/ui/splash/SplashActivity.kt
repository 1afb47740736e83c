/*
 * Routes the app on launch without showing any UI of its own. If stored authorization says the
 * user is signed in, it reads the device's push token and, when one exists, starts a job that
 * registers the token together with the app language. It then opens the main screen. Otherwise it
 * opens the auth screen. The activity finishes at the end of onCreate in both cases, so the job's
 * callback reports failures through toasts on the application instance rather than on this
 * activity.
 */
package tma.udrive.ui.splash

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import ic.android.BaseApplication
import ic.android.storage.res.strings.getResString
import ic.android.util.locale.getAppLanguageCodeOrLocal
import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.R
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.auth.storage.android.AndroidAuthStorage
import tma.udrive.io.notifications.android.AndroidNotificationsApi
import tma.udrive.io.notifications.newtoken.NewNotificationTokenFailure
import tma.udrive.io.notifications.newtoken.NewNotificationTokenInput
import tma.udrive.io.notifications.newtoken.NewNotificationTokenOutput
import tma.udrive.io.notifications.udriveapi.android.UDriveAndroidNotificationsApi
import tma.udrive.ui.auth.AuthActivity
import tma.udrive.ui.main.MainActivity

class SplashActivity : Activity() {

    /**
     * Holds the running token-registration job. It is set when the job starts and cleared in
     * onFinish.
     */
    private var sendNewMessagingTokenTask: Task? = null

    private val androidAuthStorage: AuthStorage = AndroidAuthStorage

    private val notificationsApi: AndroidNotificationsApi = UDriveAndroidNotificationsApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (androidAuthStorage.isAuthorized) {
            // When no token is available, registration is skipped but the user still goes to the
            // main screen.
            val notificationToken: String? = notificationsApi.getToken(context = this@SplashActivity)

            if (notificationToken != null) {
                // The job's outcome arrives only through the callback. Navigation below runs right
                // after start returns and does not depend on the result.
                sendNewMessagingTokenTask = notificationsApi
                    .newNotificationTokenJob
                    .start(
                        input = NewNotificationTokenInput(
                            authStorage = androidAuthStorage,
                            notificationToken = notificationToken,
                            language = getAppLanguageCodeOrLocal(),
                        ),
                        callback = object : JobCallbackWithFailure<NewNotificationTokenOutput, NewNotificationTokenFailure>() {
                            override fun onSuccess(output: NewNotificationTokenOutput) {
                                // nothing to do
                            }

                            override fun onFailure(failure: NewNotificationTokenFailure) {
                                when (failure) {
                                    is NewNotificationTokenFailure.ConnectionFailure -> {
                                        // The application instance outlives this activity, which
                                        // has already called finish by the time a failure can be
                                        // reported.
                                        Toast.makeText(
                                                BaseApplication.getInstance(),
                                                getResString(R.string.connectionFailure),
                                                Toast.LENGTH_LONG
                                            )
                                            .show()
                                    }

                                    is NewNotificationTokenFailure.ServerError -> {
                                        // The server's message text is shown as-is.
                                        Toast.makeText(
                                                BaseApplication.getInstance(),
                                                failure.message,
                                                Toast.LENGTH_LONG
                                            )
                                            .show()
                                    }
                                }
                            }

                            override fun onFinish() {
                                sendNewMessagingTokenTask = null
                            }
                        },
                    )
            }

            // The user goes to the main screen even if token registration later fails.
            MainActivity.start(context = this@SplashActivity)
        } else {
            AuthActivity.start(context = this@SplashActivity)
        }

        // Finishing after starting the next screen keeps the splash out of the back stack, so Back
        // never returns to it.
        finish()
    }
}
