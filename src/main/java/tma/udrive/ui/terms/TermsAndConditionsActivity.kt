/*
 * Shows the service rules page in a WebView, loaded from the uDrive API base URL with JavaScript
 * enabled, with the status and navigation bars drawn in one solid color. Callers open it through
 * the companion start method, which builds an explicit intent with an empty extras bundle and
 * launches it from the given context without new-task flags.
 */
package tma.udrive.ui.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.decor.DecoratedActivity
import ic.android.ui.activity.navigation.StartActivityMode
import tma.udrive.R
import tma.udrive.io.udriveapi.uDriveApiBaseUrl

class TermsAndConditionsActivity : DecoratedActivity() {

    override fun initStatusBarDecorMode() = ActivityDecorMode.Solid(
        0xFF1A1A1A.toInt()
    )

    override fun initNavigationBarDecorMode() = ActivityDecorMode.Solid(
        0xFF1A1A1A.toInt()
    )

    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        setContentView(R.layout.terms)

        // setContentView must run first, because the WebView is looked up in the layout it
        // inflates.
        findViewById<WebView>(R.id.offerContractWebView).apply {
            settings.javaScriptEnabled = true
        }.loadUrl("$uDriveApiBaseUrl/udrive/rules")
    }

    companion object {
        fun start(context: Context) {
            val startMode: StartActivityMode = StartActivityMode.AddToCurrentTask
            val intent = Intent(context, TermsAndConditionsActivity::class.java)
            if (startMode == StartActivityMode.StartInNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
            intent.putExtras(Bundle())
            context.startActivity(intent)
        }
    }
}
