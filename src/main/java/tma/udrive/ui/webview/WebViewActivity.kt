/*
 * Hosts a WebViewCarrier on its own screen and hands it the URL that the companion start method
 * stored in a static field before launching. When the carrier asks for authorization, the activity
 * finishes its affinity and opens AuthActivity; when the carrier asks to close, this screen
 * finishes. The URL lives in a static field and not in the intent, so start must run before the
 * carrier is built; if the URL is absent, initViewCarrier throws InvalidState with a restart
 * message.
 */
package tma.udrive.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ic.android.storage.res.strings.getResString
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.navigation.StartActivityMode
import ic.android.ui.viewcarrier.CarrierActivity
import ic.throwables.InvalidState
import tma.udrive.R
import tma.udrive.ui.auth.AuthActivity

class WebViewActivity : CarrierActivity.UnitState() {

    override fun initStatusBarDecorMode() = ActivityDecorMode.Solid(
        0xFF1A1A1A.toInt()
    )

    override fun initNavigationBarDecorMode() = ActivityDecorMode.Solid(
        0xFF1A1A1A.toInt()
    )

    override fun initViewCarrier() = object : WebViewCarrier(
        url = URL
            ?: throw InvalidState(getResString(R.string.error_activity_start_failed_please_restart_the_app)),
    ) {
        override fun goToAuthorization() {
            this@WebViewActivity.goToAuthorization()
        }

        override fun closeWebView() {
            this@WebViewActivity.finish()
        }
    }

    /**
     * Finishes this screen and the ones below it that share its affinity, then opens the
     * authorization screen.
     */
    internal fun goToAuthorization() {
        finishAffinity()
        AuthActivity.start(this)
    }

    /**
     * The static URL is cleared once the activity is finishing, so a stale address cannot feed a
     * later carrier while a recreation of this screen keeps it.
     */
    override fun onStop() {
        if (isFinishing) URL = null
        super.onStop()
    }

    override fun onDestroy() {
        if (isFinishing) URL = null
        super.onDestroy()
    }

    companion object {
        private var URL: String? = null

        fun start(context: Context, url: String) {
            // Stored before startActivity so the URL is already set when the new activity builds
            // its carrier.
            URL = url
            val startMode: StartActivityMode = StartActivityMode.AddToCurrentTask
            val intent = Intent(context, WebViewActivity::class.java)
            if (startMode == StartActivityMode.StartInNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
            intent.putExtras(Bundle())
            context.startActivity(intent)
        }
    }
}
